/*
 * Provides a style-sheet function that replaces an attribute of space-separated id references with
 * text read from the referenced elements. resolveIds parses its arguments and splits the attribute
 * value. resolveId evaluates each XPath from the element with the matching xml:id and joins those
 * results with one separator, while resolveIds joins the references with another.
 */
package fr.lorvetor.mrsh.poledoc.idrefsresolver;

import com.xmlmind.xml.doc.Element;
import com.xmlmind.xml.doc.Node;
import com.xmlmind.xml.name.Name;
import com.xmlmind.xml.xpath.EvalException;
import com.xmlmind.xml.xpath.ParseException;
import com.xmlmind.xml.xpath.XPathUtil;
import com.xmlmind.xmledit.styledview.StyledViewFactory;
import com.xmlmind.xmledit.stylesheet.StyleSpecsBase;
import com.xmlmind.xmledit.stylesheet.StyleValue;

import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 * Directive de style pour la résolution des références vers des xml:id
 */
public class IdRefsResolver extends StyleSpecsBase {

    public IdRefsResolver(String[] args, StyledViewFactory factory) {
        //optionnal
    }
    /*
     resolveIds
     argsList[0] : nom de l'attribut contenant les références (séparées par des espaces, '#' ignoré)
     argsList[1] : séparateur entre les références résolues
     argsList[2..n-2] : xpaths évalués à partir de l'élément référencé
     argsList[n-1] : séparateur entre les résultats des xpaths (absent s'il n'y a qu'un xpath)
     */

    public StyleValue resolveIds(StyleValue[] argsList, Node contextNode, StyledViewFactory factory) {
        // Three arguments mean one XPath with no result separator, and five or more mean several
        // XPaths plus a closing separator. Four would mean one XPath plus a separator, and that is
        // refused.
        if (argsList.length < 3 || argsList.length == 4) {
            System.err.println("usage: content: invoke('resolveIds', attributeName, outputSeparator, xpaths..., xpathReturnsSeparator);");
            return null;
        }
        // setup
        String attrName = argsList[0].stringValue();
        String separator = argsList[1].stringValue();
        String[] xpaths = new String[(argsList.length == 3) ? 1 : argsList.length - 3];
        String subSeparator = (argsList.length == 3) ? "" : argsList[argsList.length - 1].stringValue();
        // Exclusive end of the XPath arguments: with five arguments it is 4, so positions 2 and 3
        // fill xpaths and position 4 is the separator.
        int index = (argsList.length == 3) ? 3 : argsList.length - 1;
        for (int i = 2; i < index; i++) {
            xpaths[i - 2] = argsList[i].stringValue();
        }
        // workflow : attribute then resolve
        String ids = contextNode.attributeValue(Name.get(attrName));
        Element root = contextNode.getDocument().getRootElement();
        String resolvedValues = "";
        String[] idTab = ids.split(" ");
        for (String id : idTab) {
            resolvedValues += resolveId(id.replace("#", ""), root, xpaths, subSeparator) + separator;
        }
        // Removes the separator appended after the last reference: references "#a #b" with
        // separator ", " give "ra, rb", where ra and rb are their results.
        return StyleValue.createString(resolvedValues.substring(0, resolvedValues.length() - separator.length()));
    }

    private String resolveId(String id, Element el, String[] xpathFrags, String separator) {
        try {
            String res = "";
            for (String xp : xpathFrags) {
                if (xp.startsWith("/")) {
                    xp = xp.replaceFirst("/", "");
                }
                res += XPathUtil.evalAsString("//*[@xml:id='" + id + "']/" + xp, el) + separator;
            }
            return res.substring(0, res.length() - separator.length());
        } catch (ParseException ex) {
            Logger.getLogger(IdRefsResolver.class.getName()).log(Level.SEVERE, null, ex);
        } catch (EvalException ex) {
            Logger.getLogger(IdRefsResolver.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Parse or evaluation errors are logged, and this reference then yields an empty string.
        return "";
    }
}
