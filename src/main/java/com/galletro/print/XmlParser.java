package com.galletro.print;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a data file: one root element holding "row" records and other child elements, each of
 * which is a report parameter from its element name to its text.
 */
public class XmlParser {
    private static final Logger LOGGER = Logger.getLogger(XmlParser.class);

    private String fileName = null;
    private String rootName = null;
    /**
     * Never cleared, so calling parse again adds to the map left by earlier calls.
     */
    private HashMap parameters = new HashMap();

    /**
     * A missing or malformed file is logged and leaves the root name null.
     */
    public void parse() {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(fileName)).getDocumentElement();
            NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                // Only direct children count, and text between elements is skipped by the type
                // check. A repeated element name keeps the last one's text.
                if (child.getNodeType() == Node.ELEMENT_NODE && !"row".equals(child.getNodeName())) {
                    parameters.put(child.getNodeName(), child.getTextContent());
                }
            }
            // Set last, so a null root name means the file was not read.
            rootName = root.getNodeName();
        } catch (Exception e) {
            LOGGER.error("Cannot parse " + fileName + ": " + e);
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRootName() {
        return rootName;
    }

    public HashMap getParameters() {
        return parameters;
    }
}
