/*
 * Immutable pairing of an object type code with a bit position in an access mode byte; toString
 * prints them as type, dash, position.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model;

public class AccessMode
{
    private final int type;
    private final int bitPos;

    public AccessMode(int type, int bitPos)
    {
        this.type = type;
        this.bitPos = bitPos;
    }

    public int getBitPosition()
    {
        return bitPos;
    }

    public int getType()
    {
        return type;
    }

    @Override
    public String toString(){
        return type+" - "+bitPos;
    }
}
