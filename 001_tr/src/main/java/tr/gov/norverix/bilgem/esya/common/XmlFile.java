/*
 * Mutable holder that pairs a file name and an optional root name with an ordered list of XmlNode
 * entries. Callers append nodes with addNode and read them back through getNodes.
 */
package tr.gov.norverix.bilgem.esya.common;

import java.util.ArrayList;
import java.util.List;

public class XmlFile {
    private String fileName;
    private String rootName;
    /**
     * Starts empty and is never reassigned. getNodes returns this same list, so changes made
     * through the returned reference appear here.
     */
    private List<XmlNode> nodes = new ArrayList<XmlNode>();

    /**
     * Delegates to the one-argument constructor for the file name, then sets the root name. With
     * the other constructor, the root name stays null until setRootName is called.
     */
    public XmlFile(String aFileName, String aRootName)
    {
        this(aFileName);
        rootName = aRootName;
    }

    public XmlFile(String aFileName)
    {
        fileName=aFileName;
    }

    public String getRootName() {
        return rootName;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    public void addNode(XmlNode node)
    {
        nodes.add(node);
    }

    public List<XmlNode> getNodes() {
        return nodes;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
