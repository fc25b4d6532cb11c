/*
 * Resolves Spring placeholders from the loaded properties. Values written as a braced token are
 * decrypted by passing the inner text and the class key to DESEncryptUtil.decrypt. Other values
 * pass through unchanged. A decrypted value is written back into the Properties, so a later lookup
 * of the same key finds plaintext.
 */
package com.brametro.base.des;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

/**
 * 类名称: DecryptPropertyPlaceholderConfigurer
 * </p>
 * 类描述: 通过DES对加密的配置属性解密
 * <p>
 */
public class DecryptPropertyPlaceholderConfigurer extends PropertyPlaceholderConfigurer
{
    /**
     * 
     * @Fields SEC_KEY : DES解密密钥
     */
    private static final String SEC_KEY = "SECRET_KEY_PLACEHOLDER";
	
    /**
     * 
     * @Fields encryptedPattern : 匹配以大括号括起的密文字符串
     */
    private static Pattern encryptedPattern = Pattern.compile("\\{((\\w|\\-)*)\\}");
    
    /**
     * 
     * @Fields logger : log4j日志对象
     */
    private Logger logger = Logger.getLogger(this.getClass());
    
    /**
     * 
     * <p>
     * 方法名称: resolvePlaceholder
     * <p>
     * 方法说明: 对 properties 中的文本解密
     * <p>
     * @see org.springframework.beans.factory.config.PropertyPlaceholderConfigurer#resolvePlaceholder(java.lang.String, java.util.Properties)
     */
     @Override  
    protected String resolvePlaceholder(String placeholder, Properties props)   
    {  
        String value = props.getProperty(placeholder);  
        if (value == null)
        {
            // A missing key yields null, meaning the placeholder is unresolved here.
            return null;
        }
        Matcher matcher = encryptedPattern.matcher(value);  
        // matches() needs the whole value in braced form: {ab-12} gives ab-12, while spaces or
        // text outside the braces leave the value as is.
        if(matcher.matches())  
        {  
            String encryptedString = matcher.group(1);  
            try  
            {  
                String decryptedPropValue = DESEncryptUtil.decrypt(encryptedString, SEC_KEY);
                value = decryptedPropValue;  
                props.setProperty(placeholder, decryptedPropValue);  
            }  
            catch (Exception e)  
            {  
                // On failure, value still holds the braced ciphertext, which is logged and
                // returned.
                logger.error("Decrypt "+placeholder+"="+value+" error!");
            }  
        }  
        return value;  
    }  

}
