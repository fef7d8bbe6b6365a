/*
 * Runs XQuery Update queries with Saxon and writes each changed document back to disk. Two of the
 * query strings are templates with %DOC%, %ID%, %DOC_REF% or %CONTENT% placeholders. The static
 * helpers fill these in before handing the query to execQueryUpdate, and main runs replaceTest.
 */
package fr.lorvetor.mrsh.poledoc.index;

import java.io.File;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.XQueryCompiler;
import net.sf.saxon.s9api.XQueryEvaluator;
import net.sf.saxon.s9api.XQueryExecutable;
import net.sf.saxon.s9api.XdmNode;

public class IndexUtil {

    public static final String testQuery = "declare default element namespace \"http://www.tei-c.org/ns/1.0/\"; \n"
            + "let $elem := doc(\"/Users/jdoe/Desktop/INDEXATION_REFS/Indexation/TEI_craham/Outils/indexLieu.xml\")//*[@xml:id='l2'] \n"
            + "let $type := $elem/attribute::type \n"
            + "return replace value of node $type with 'grouAndPlop'";
    public static final String updateTestQuery = "declare default element namespace \"http://www.tei-c.org/ns/1.0/\"; \n"
            + "let $elem := doc(\"/Users/jdoe/Desktop/INDEXATION_REFS/Indexation/TEI_craham/Outils/indexLieu.xml\")//*[@xml:id='l2'] \n"
            + "let $source := $elem/attribute::source \n"
            + "return if(fn:empty($source))\n"
            + "then insert node attribute source {\"8888\"} into $elem \n"
            + "else replace value of node $source with fn:concat(data($source), '4444')";
    /**
     * For the element with the given id in the given document, this adds a source attribute
     * holding the reference, or appends the reference after a space to an existing one: source
     * "d1" becomes "d1 d2".
     */
    public static final String updateQuery
            = "declare default element namespace \"http://www.tei-c.org/ns/1.0/\"; \n"
            + "let $elem := doc(\"%DOC%\")//*[@xml:id='%ID%'] \n"
            + "let $source := $elem/attribute::source \n"
            + "return if(fn:empty($source))\n"
            + "then insert node attribute source {\"%DOC_REF%\"} into $elem \n"
            + "else replace value of node $source with fn:concat(data($source),' ','%DOC_REF%')";
    public static final String replaceContentQuery
            = "declare default element namespace \"http://www.tei-c.org/ns/1.0\";"
            + "update replace doc(\"%DOC%\")//*[@xml:id='%ID%'] with %CONTENT%";
    public static final String plopQuery = "declare default element namespace \"http://www.tei-c.org/ns/1.0/\"; \n"
            + "insert node attribute source {\"POUET\"} into doc(\"/Users/jdoe/Desktop/INDEXATION_REFS/Indexation/TEI_craham/Outils/indexLieu.xml\")//*[@xml:id='l12']";
    /**
     * The placeholders are used as regex patterns by replaceFirst and replaceAll; they contain no
     * metacharacters, so they match literally.
     */
    public static final String DOC_PROPERTY = "%DOC%";
    public static final String ID_PROPERTY = "%ID%";
    public static final String DOC_REF_PROPERTY = "%DOC_REF%";
    public static final String CONTENT_PROPERTY = "%CONTENT%";

    public static void addSourceRefInIndex(String indexFile, String targetId, String document) {
        // TODO add Test d'erreur et execution
        String query = updateQuery.replaceFirst(DOC_PROPERTY, Matcher.quoteReplacement(indexFile));
        query = query.replaceFirst(ID_PROPERTY, Matcher.quoteReplacement(targetId)); // target id
        // replaceAll is used because %DOC_REF% appears in both branches of the query.
        query = query.replaceAll(DOC_REF_PROPERTY, Matcher.quoteReplacement(document)); // document source_id
        execQueryUpdate(query);
    }

    public static void replaceTest() {
        String query = replaceContentQuery.replaceFirst(DOC_PROPERTY, "/Users/jdoe/Desktop/INDEXATION_REFS/13818_EC.xml");
        query = query.replaceFirst(ID_PROPERTY, "dlr.13818.2"); // target id
        query = query.replaceAll(CONTENT_PROPERTY, "<p><span>New Content</span></p>");
        execQueryUpdate(query);
    }

    public static void execQueryUpdate(String query) {
        try {
            Processor proc = new Processor(true);
            XQueryCompiler comp = proc.newXQueryCompiler();
            // Updating must be enabled on the compiler before compile, or update expressions are
            // rejected.
            comp.setUpdatingEnabled(true);
            XQueryExecutable exp = comp.compile(query);
            XQueryEvaluator eval = exp.load();
            eval.run();
            // run does not save updated documents; each one is serialized here to the file named
            // by its document URI, overwriting it.
            Iterator<XdmNode> iter = eval.getUpdatedDocuments();
            while (iter.hasNext()) {
                XdmNode doc = iter.next();
                System.out.println(doc.toString());
                proc.writeXdmValue(doc, proc.newSerializer(new File(doc.getDocumentURI())));
            }
            eval.close();
        } catch (SaxonApiException ex) {
            Logger.getLogger(IndexUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        replaceTest();
    }
}
