/*
 * Holds two references that are set once and gives them value equality, so a pair can key a map or
 * a set; either part may be null.
 */
package tr.gov.norverix.uekae.esya.api.common.util.bag;

import java.util.Objects;

/**
 * Two values held together; equal when both parts are equal, so it serves as a map key.
 */
public class Pair<A, B> {

    private final A first;
    private final B second;

    public Pair(A aFirst, B aSecond) {
        first = aFirst;
        second = aSecond;
    }

    public A first() {
        return first;
    }

    public B second() {
        return second;
    }

    /**
     * getObject1 and getObject2 return the same fields as first and second.
     */
    public A getObject1() {
        return first;
    }

    public B getObject2() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) o;
        // Type arguments are erased at run time, so a pair holding "a" and 1 equals any other pair
        // holding those values, whatever its declared types.
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
