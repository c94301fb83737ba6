/*
 * Plain holder for a document's address, title, description and content address, with
 * Turkish-named accessors. getFileName derives the last path segment from the address, and one
 * static Bundle array is shared by the whole class.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.Belge.oldMIM;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

public class EBelge {
	private static Bundle[] bundles;

    String address;
    String title;
    String description;
    
    String contentAddress;

    public EBelge() 
    {
    }
    
    public String getIcerikAdres() 
    {
        return contentAddress;
    }

    public void setIcerikAdres(String icerikAdres) 
    {
        this.contentAddress = icerikAdres;
    }

    public EBelge(String adres) 
    {
        this.address = adres;
    }
    
    public String getAdres() 
    {
        return address;
    }

    public void setAdres(String adres) 
    {
        this.address = adres;
    }

    public String getBaslik() 
    {
        return title;
    }

    public void setBaslik(String baslik) 
    {
        this.title = baslik;
    }

    public String getAciklama() 
    {
        return description;
    }

    public void setAciklama(String aciklama) 
    {
        this.description = aciklama;
    }

    /**
     * Backslashes become slashes first, so "C:\docs\a.pdf" yields "a.pdf". An empty address
     * returns null and a null address throws NullPointerException. A slash only at index 0 is
     * kept, so "/a.pdf" comes back unchanged.
     */
    public String getFileName() 
    {
        String retAdres = address.replace("\\", "/");
        
        if (!retAdres.equals("")) 
        {
            if (retAdres.lastIndexOf("/") > 0) 
                retAdres = retAdres.substring(retAdres.lastIndexOf("/") + 1);
        } 
        else 
            return null;
        
        return retAdres;
    }

	public static void setBundles(Bundle[] bundles) {
		EBelge.bundles = bundles;
	}

	public static Bundle[] getBundles() {
		return bundles;
	}
	
	static {
		if(EBelge.getBundles() != null)
			EBelge.setBundles(new Bundle[2]);
	}
}
