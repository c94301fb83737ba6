/*
 * Holds a reference's Transform objects in the order addTransform receives them; getTransform(i)
 * returns the i-th one added, and duplicates are kept.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.model;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.xmlsignature.Context;

/**
 * The transforms of a reference, in order.
 */
public class Transforms {

    private final List<Transform> transforms = new ArrayList<Transform>();

    public Transforms(Context aContext) {
    }

    public void addTransform(Transform aTransform) {
        transforms.add(aTransform);
    }

    public int getTransformCount() {
        return transforms.size();
    }

    /**
     * An index outside 0..getTransformCount()-1 throws IndexOutOfBoundsException from the list.
     */
    public Transform getTransform(int aIndex) {
        return transforms.get(aIndex);
    }
}
