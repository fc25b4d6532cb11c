/*
 * Tests how a configurer resolves ${...} placeholders, through a Spring bean factory, from the
 * given properties, decrypting values that are wholly wrapped in braces.
 */
package com.brametro.base.des;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;

/**
 * 类名称: DecryptPropertyPlaceholderConfigurerTest
 * </p>
 * 类描述: 经 Spring 解析占位符, 检验解密
 * <p>
 */
public class DecryptPropertyPlaceholderConfigurerTest
{
    /** "tiger", DES with the first 8 bytes of SEC_KEY, in hex. */
    private static final String TIGER = "7ec6f952c0ad3151";

    private DefaultListableBeanFactory factory(String... keyValues)
    {
        Properties props = new Properties();
        // Arguments come as name and value pairs; an odd count would index past the end.
        for (int i = 0; i < keyValues.length; i += 2)
        {
            props.setProperty(keyValues[i], keyValues[i + 1]);
        }
        DecryptPropertyPlaceholderConfigurer configurer = new DecryptPropertyPlaceholderConfigurer();
        configurer.setProperties(props);
        DefaultListableBeanFactory factory = new DefaultListableBeanFactory();
        // The tests resolve placeholders on this factory right after this call and rely on it to
        // set up the configurer's property resolution.
        configurer.postProcessBeanFactory(factory);
        return factory;
    }

    @Test
    public void decryptsOnlyWhollyBracedValues()
    {
        DefaultListableBeanFactory factory = factory("user", "scott", "password", "{" + TIGER + "}",
                "partly", "x{" + TIGER + "}");
        assertEquals("scott/tiger", factory.resolveEmbeddedValue("${user}/${password}"));
        // A brace group that follows other text comes back verbatim and is not decrypted.
        assertEquals("x{" + TIGER + "}", factory.resolveEmbeddedValue("${partly}"));
    }

    @Test
    public void undecryptableValueStaysBraced()
    {
        // Two extra hex digits make 9 cipher bytes, which is not a multiple of the 8-byte DES
        // block, so decryption fails and the braced text is kept.
        assertEquals("{" + TIGER + "00}", factory("password", "{" + TIGER + "00}").resolveEmbeddedValue("${password}"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void missingKeyIsUnresolvable()
    {
        factory("user", "scott").resolveEmbeddedValue("${password}");
    }
}
