/*
 * Tests XmlNode output and lookup: the toString layout, then which match findNode and popNode pick
 * and how far removeChildNode and getChildText reach.
 */
package renvenor.metal.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XmlNodeTest {

	@Test
	public void printsTagsTextAndIndentedChildren() {
		XmlNode root = new XmlNode("root");
		root.addProperties("id", "7");
		root.addChildNode(new XmlNode("empty", "  ")).addChildNode(new XmlNode("group")
				.addChildNode(new XmlNode("item", "iron")));
		// Output starts with a newline, indents one tab per depth, writes properties as attributes
		// and prints the whitespace-only text of empty as a self-closing tag.
		assertEquals("\n<root id=\"7\">\n\t<empty />\n\t<group>\n\t\t<item>iron</item>\n\t</group>\n</root>",
				root.toString());
	}

	@Test
	public void searchesDirectChildrenFirstAndCutsOnlyFromTheParent() {
		XmlNode deep = new XmlNode("item", "deep");
		XmlNode group = new XmlNode("group").addChildNode(deep).addChildNode(new XmlNode("note"));
		XmlNode shallow = new XmlNode("item", "shallow");
		XmlNode root = new XmlNode("root").addChildNode(group).addChildNode(shallow);
		assertSame(shallow, root.findNode("item"));
		assertSame(shallow, root.popNode("item"));
		assertEquals(1, root.getChildNodes().length);
		assertSame(deep, root.popNode("item"));
		assertEquals(1, group.getChildNodes().length);
		// note is a grandchild of root, so removeChildNode, which looks only at direct children,
		// fails.
		assertFalse(root.removeChildNode("note"));
		assertTrue(root.removeChildNode("group"));
		assertNull(root.getChildText("item"));
	}
}
