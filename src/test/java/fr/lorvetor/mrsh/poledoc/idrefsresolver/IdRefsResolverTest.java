/*
 * Checks IdRefsResolver.resolveIds as a CSS style extension would call it, on a persName whose ref
 * lists two person ids. The arguments give the attribute, a separator placed between persons, and
 * then either one XPath or two XPaths with a joiner. The test checks both layouts and shows that
 * four or two arguments give null.
 */
package fr.lorvetor.mrsh.poledoc.idrefsresolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xmlmind.xml.doc.Node;
import com.xmlmind.xml.xpath.XPathUtil;
import com.xmlmind.xmledit.styledview.StyledViewFactory;
import com.xmlmind.xmledit.stylesheet.StyleValue;

import fr.lorvetor.mrsh.poledoc.TestSupport;

import java.util.Arrays;

import org.junit.Test;

public class IdRefsResolverTest {

    /**
     * The ref value '#p1 p2' mixes an id with a leading hash and a bare id; both must resolve, to
     * Jean and then to Marie.
     */
    private static final String DOC = "<TEI xmlns='http://www.tei-c.org/ns/1.0' xmlns:ns='http://www.tei-c.org/ns/1.0'>"
            + "<persName ref='#p1 p2'/><person xml:id='p1'>Jean<role>moine</role></person>"
            + "<person xml:id='p2'>Marie<role>donatrice</role></person></TEI>";

    private String resolve(String... args) throws Exception {
        // The document is parsed again on each call, so calls share no state.
        Node persName = (Node) XPathUtil.evalAsNodeSet("//ns:persName", TestSupport.parse(DOC))[0];
        StyleValue[] values = Arrays.stream(args).map(StyleValue::createString).toArray(StyleValue[]::new);
        StyleValue result = new IdRefsResolver(new String[0], null).resolveIds(values, persName, new StyledViewFactory());
        return result == null ? null : result.stringValue();
    }

    @Test
    public void resolvesThroughOneOrSeveralXPathsAndRefusesAWrongArgumentCount() throws Exception {
        // Three arguments: the text() XPath is evaluated on each referenced person, and the
        // results are joined with ', '.
        assertEquals("Jean, Marie", resolve("ref", ", ", "text()"));
        // Five arguments: on each person the two XPaths are joined by ' : ', and the persons are
        // joined by ' / '.
        assertEquals("Jean : moine / Marie : donatrice", resolve("ref", " / ", "/text()", "ns:role", " : "));
        // A wrong count gives null rather than an exception.
        assertNull(resolve("ref", ", ", "text()", " : "));
        assertNull(resolve("ref", ", "));
    }
}
