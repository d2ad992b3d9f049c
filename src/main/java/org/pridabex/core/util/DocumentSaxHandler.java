package org.pridabex.core.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.pridabex.core.inf.Document;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds a Document tree from SAX events; getDocument returns the root element, or null before
 * one has started. State lives in field initialisers; startDocument is left as DefaultHandler's
 * no-op. Attribute values are copied inside startElement, since the attributes passed
 * may be a live view of the parser.
 */
public class DocumentSaxHandler extends DefaultHandler {
    private Node root;
    private LinkedList<Node> stack = new LinkedList<Node>();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        Node node = new Node(nameOf(localName, qName));
        for (int i = 0; i < attributes.getLength(); i++)
            node.attributes.put(nameOf(attributes.getLocalName(i), attributes.getQName(i)), attributes.getValue(i));
        if (stack.isEmpty())
            root = node;
        else
            stack.getLast().children.add(node);
        stack.addLast(node);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (!stack.isEmpty())
            stack.removeLast();
    }

    public Document getDocument() {
        return root;
    }

    /**
     * A parser that is not namespace aware leaves the local name empty.
     */
    private static String nameOf(String localName, String qName) {
        return localName != null && localName.length() > 0 ? localName : qName;
    }

    private static class Node implements Document {
        private String name;
        private Map<String, String> attributes = new HashMap<String, String>();
        private List<Document> children = new ArrayList<Document>();

        public Node(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAttribute(String name) {
            return attributes.get(name);
        }

        @Override
        public Document getChild(String name) {
            for (Document child : children)
                if (child.getName().equals(name))
                    return child;
            return null;
        }

        @Override
        public List<Document> getChildren() {
            return children;
        }

        @Override
        public List<Document> getChildren(String name) {
            List<Document> list = new ArrayList<Document>();
            for (Document child : children)
                if (child.getName().equals(name))
                    list.add(child);
            return list;
        }
    }
}
