package tr.gov.norverix.bilgem.esya.mim.signertree.Belge.oldMIM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.bilgem.esya.mim.signertree.Belge.EAyrikImzaliJar;

/**
 * A document set read from a file: a detached-signed JAR, whose documents are the set's documents.
 */
public class EBelgeSeti {

    private final String baslik;
    private final List<EBelge> belgeler = new ArrayList<EBelge>();

    public EBelgeSeti(File file) {
        baslik = file.getName();
        belgeler.add(new EAyrikImzaliJar(file));
    }

    public String getBaslik() {
        return baslik;
    }

    public List<EBelge> getBelgeler() {
        return belgeler;
    }
}
