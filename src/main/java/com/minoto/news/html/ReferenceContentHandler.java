/*
 * Sits between a SAX parser and another ContentHandler, forwarding every ContentHandler callback
 * unchanged while tracking the data-ref attribute of the reference element being parsed.
 * startElement sets and endElement clears that value before forwarding, so the wrapped handler, or
 * code it calls, can read getCurrentDataRef while the element's content is delivered.
 */
package com.minoto.news.html;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// 将责任委托给原始 ContentHandler，并捕获所需信息
public class ReferenceContentHandler extends DefaultHandler {
    private ContentHandler originalHandler;
    /**
     * Null outside a reference element and when the element has no data-ref attribute.
     */
    private String currentDataRef;

    public ReferenceContentHandler(ContentHandler originalHandler) {
        this.originalHandler = originalHandler;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Matched on localName ignoring case, so REFERENCE and Reference count as well.
        if ("reference".equalsIgnoreCase(localName)) {
            currentDataRef = attributes.getValue("data-ref");
        }
        originalHandler.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // When reference elements are nested, the inner one ending clears the value even though
        // the outer element is still open, since only one value is kept.
        if ("reference".equalsIgnoreCase(localName)) {
            // reference 结束标签时清空
            currentDataRef = null;
        }
        originalHandler.endElement(uri, localName, qName);
    }

    // 其余方法直接委托给原始 ContentHandler
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        originalHandler.characters(ch, start, length);
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        originalHandler.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        originalHandler.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        originalHandler.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        originalHandler.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        originalHandler.endPrefixMapping(prefix);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        originalHandler.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        originalHandler.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        originalHandler.skippedEntity(name);
    }

    // 获取当前的 data-ref 值
    public String getCurrentDataRef() {
        return currentDataRef;
    }
}
