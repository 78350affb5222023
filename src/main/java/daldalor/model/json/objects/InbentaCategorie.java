package daldalor.model.json.objects;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable tree node: each category holds its name, id, parent reference, child categories of
 * the same type and a list of InbentaReponse contents.
 */
public class InbentaCategorie  implements Serializable {

    private String name;
    private String idCat;
    /**
     * num_children and num_contents are stored as received; nothing here keeps them equal to the
     * sizes of children and contents.
     */
    private Integer num_children;
    private Integer num_contents;
    /**
     * parent is an Integer while idCat is a String, so matching a child to its parent needs a
     * conversion.
     */
    private Integer parent;
    private List<InbentaCategorie> children;
    private List<InbentaReponse> contents;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCat() {
        return idCat;
    }

    public void setIdCat(String idCat) {
        this.idCat = idCat;
    }

    public Integer getNum_children() {
        return num_children;
    }

    public void setNum_children(Integer num_children) {
        this.num_children = num_children;
    }

    public Integer getNum_contents() {
        return num_contents;
    }

    public void setNum_contents(Integer num_contents) {
        this.num_contents = num_contents;
    }

    public Integer getParent() {
        return parent;
    }

    public void setParent(Integer parent) {
        this.parent = parent;
    }

    /**
     * Returns the list itself, so walking the tree means recursing into each child's getChildren
     * until a null or empty list is reached.
     */
    public List<InbentaCategorie> getChildren() {
        return children;
    }

    public void setChildren(List<InbentaCategorie> children) {
        this.children = children;
    }

    public List<InbentaReponse> getContents() {
        return contents;
    }

    public void setContents(List<InbentaReponse> contents) {
        this.contents = contents;
    }
}
