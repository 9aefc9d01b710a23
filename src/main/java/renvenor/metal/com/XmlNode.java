/*
 * Builds and queries an in-memory XML element tree in which each node holds a type, a property
 * map, optional text and an ordered child list. Children are added and read under a lock on the
 * child vector, and getChildNodes hands out a copy. toString renders the subtree as indented
 * markup. fetchNode and its wrappers findNode, popNode and getChildText search direct children
 * first, then each child's subtree.
 */
package renvenor.metal.com;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class XmlNode {

	private String m_type;
	private Hashtable m_properties;
	/**
	 * Ordered children; every access synchronizes on this vector.
	 */
	private Vector m_childNodes;
	private String m_text;

	public XmlNode() {
		m_properties = new Hashtable(1);
		m_childNodes = new Vector(1);
	}

	public XmlNode(String type) {
		this();
		m_type = type;
	}

	public XmlNode(String type, String text) {
		this();
		m_type = type;
		m_text = text;
	}

	public void addProperties(String key, String value) {
		m_properties.put(key, value);
	}

	/**
	 * Returns this node rather than the child, so calls can be chained on the parent.
	 */
	public XmlNode addChildNode(XmlNode childNode) {
		synchronized (m_childNodes) {
			m_childNodes.addElement(childNode);
		}
		return this;
	}

	public String getType() {
		return m_type;
	}

	public void setType(String type) {
		m_type = type;
	}

	public String getProperty(String key) {
		return (String) m_properties.get(key);
	}

	/**
	 * Numeric keys are looked up by their decimal string, so 3 finds the property stored under
	 * "3".
	 */
	public String getProperty(int key) {
		return (String) m_properties.get(String.valueOf(key));
	}

	public Enumeration getPropertyKeys() {
		return m_properties.keys();
	}

	public XmlNode[] getChildNodes() {
		XmlNode[] childs;
		synchronized (m_childNodes) {
			childs = new XmlNode[m_childNodes.size()];
			m_childNodes.copyInto(childs);
		}
		return childs;
	}

	public String toString() {
		return toString(0);
	}

	/**
	 * Each child is rendered one tab deeper. Properties come out in Hashtable enumeration order,
	 * not insertion order. With no children and null or whitespace-only text the tag self-closes:
	 * type "a" at padding 0 gives "\n<a />", and with text "x" it gives "\n<a>x</a>".
	 */
	public String toString(int padding) {
		StringBuffer sb = new StringBuffer();
		sb.append('\n');
		appendBlank(sb, padding);
		// Open tag
		sb.append('<');
		sb.append(m_type);
		// Add properties
		if (m_properties.size() != 0) {
			Enumeration e = m_properties.keys();
			String propertyName;
			while (e.hasMoreElements()) {
				sb.append(' ');
				propertyName = (String) e.nextElement();
				sb.append(propertyName);
				sb.append('=');
				sb.append('"');
				sb.append(m_properties.get(propertyName));
				sb.append('"');
			}
		}
		synchronized (m_childNodes) {
			if (m_childNodes.size() == 0 && (m_text == null || "".equals(m_text.trim()))) {
				// Terminate tag
				sb.append(" />");
			} else {
				// Open and/or close tag
				sb.append('>');
				// Add Text
				if (m_text != null && !"".equals(m_text.trim())) {
					sb.append(m_text);
				}

				// Add children nodes
				if (m_childNodes.size() != 0) {
					int size = m_childNodes.size();
					for (int i = 0; i < size; i++) {
						sb.append(((XmlNode) m_childNodes.elementAt(i)).toString(padding + 1));
					}
					// For next line
					sb.append('\n');
					appendBlank(sb, padding);
				}

				// Close tag
				sb.append("</");
				sb.append(m_type);
				sb.append('>');
			}
		}
		return sb.toString();
	}

	private void appendBlank(StringBuffer sb, int count) {
		for (int i = 0; i < count; i++) {
			sb.append('\t');
		}
	}

	public String getText() {
		return m_text;
	}

	public void setText(String text) {
		m_text = text;
	}

	/**
	 * Returns the first direct child with a matching type, removing it if asked. Only if no direct
	 * child matches does it recurse into each child in order, so a shallower match wins over a
	 * deeper one in an earlier branch. Returns null when nothing matches.
	 */
	public XmlNode fetchNode(String nodeType, boolean removeAfterFound) {
		if (nodeType == null || "".equals(nodeType)) {
			System.out.println("Trying to find a null or empty tag type!"); //$NON-NLS-1$
		}

		synchronized (m_childNodes) {
			int size = m_childNodes.size();
			XmlNode result;
			for (int i = 0; i < size; i++) {
				result = (XmlNode) m_childNodes.elementAt(i);
				if (nodeType.equals(result.getType())) {
					if (removeAfterFound) {
						m_childNodes.removeElementAt(i);
					}
					return result;
				}
			}

			int childCount = m_childNodes.size();
			for (int i = 0; i < childCount; i++) {
				result = ((XmlNode) m_childNodes.elementAt(i)).fetchNode(nodeType, removeAfterFound);
				if (result != null) {
					return result;
				}
			}
			return null;
		}
	}

	/**
	 * Removes only the first direct child of that type; descendants are not searched.
	 */
	public boolean removeChildNode(String childType) {
		if (childType == null || "".equals(childType)) { //$NON-NLS-1$
			return false;
		}

		synchronized (m_childNodes) {
			XmlNode child = null;
			int size = m_childNodes.size();
			for (int i = 0; i < size; i++) {
				child = (XmlNode) m_childNodes.elementAt(i);

				if (childType.equals(child.getType())) {
					m_childNodes.removeElementAt(i);
					return true;
				}
			}
		}
		return false;
	}

	public XmlNode findNode(String nodeType) {
		return fetchNode(nodeType, false);
	}

	public XmlNode findNode(int nodeType) {
		return fetchNode(String.valueOf(nodeType), false);
	}

	public XmlNode popNode(String nodeType) {
		return fetchNode(nodeType, true);
	}

	public String getChildText(String type) {
		XmlNode child = fetchNode(type, false);
		if (child == null) {
			return null;
		} else {
			return child.getText();
		}
	}
}
