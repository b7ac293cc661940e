package com.galletro.print;

import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends files by SMTP. Host, port and sender come from mail.properties on the class path; a JVM
 * system property of the same name takes precedence.
 */
public class Emailer {

    /**
     * One message to all recipients, with the body as text and each file attached under its own
     * name. Failures are thrown to the caller.
     */
    public void sendMail(String[] recipients, String subject, String body, String[] fileNames)
            throws IOException, MessagingException {
        // Only keys already in mail.properties can be overridden; a system property for any other
        // key is ignored. Replacing values of existing keys leaves the key set unchanged during
        // the loop.
        Properties props = new Properties();
        props.load(Emailer.class.getResourceAsStream("/mail.properties"));
        Iterator keys = props.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            props.setProperty(key, System.getProperty(key, props.getProperty(key)));
        }

        MimeMessage message = new MimeMessage(Session.getInstance(props));
        // With no address, the sender is taken from the session's mail.from property.
        message.setFrom();
        for (int i = 0; i < recipients.length; i++) {
            message.addRecipient(MimeMessage.RecipientType.TO, new InternetAddress(recipients[i].trim()));
        }
        message.setSubject(subject);

        MimeBodyPart text = new MimeBodyPart();
        text.setText(body);
        MimeMultipart content = new MimeMultipart();
        // The text is body part 0, so attachments start at index 1.
        content.addBodyPart(text);
        for (int i = 0; i < fileNames.length; i++) {
            MimeBodyPart attachment = new MimeBodyPart();
            attachment.attachFile(fileNames[i]);
            content.addBodyPart(attachment);
        }
        message.setContent(content);

        Transport.send(message);
    }
}
