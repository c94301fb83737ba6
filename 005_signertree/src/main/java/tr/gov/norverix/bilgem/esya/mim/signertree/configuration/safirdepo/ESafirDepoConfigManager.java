package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.safirdepo;

import tr.gov.norverix.uekae.esya.api.common.tools.IniFile;

public class ESafirDepoConfigManager
{

    private static String section;
    private static String activeKey;
    private static String fullNameKey;
    private static String emailKey;
    private boolean safirDepoActive;
    private String fullName;
    private String email;
    private static ESafirDepoConfigManager instance;
    private static int state;

    public static void clear()
    {
        instance = null;
    }

    public static synchronized ESafirDepoConfigManager getInstance()
    {
        if(instance == null)
            instance = new ESafirDepoConfigManager();
        return instance;
    }

    private ESafirDepoConfigManager()
    {
        safirDepoActive = false;
    }

    public void appendToImzagerIni(IniFile file)
    {
        file.setValue(section, activeKey, safirDepoActive);
    }

    public void appendToImzagerUserIni(IniFile file)
    {
        file.setValue(section, fullNameKey, fullName);
        file.setValue(section, emailKey, email);
    }

    public void loadFromImzagerIni(IniFile file)
    {
        safirDepoActive = file.getBoolValue(section, activeKey);
    }

    public void loadFromUserIni(IniFile file)
    {
        fullName = file.getValue(section, fullNameKey);
        email = file.getValue(section, emailKey);
    }

    public boolean isSafirDepoActive()
    {
        return safirDepoActive;
    }

    public void setSafirDepoActive(boolean safirDepoActive)
    {
        this.safirDepoActive = safirDepoActive;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getFullName()
    {
        return fullName;
    }

    public String getEmail()
    {
        return email;
    }

    public static void setState(int state)
    {
        ESafirDepoConfigManager.state = state;
    }

    public static int getState()
    {
        return state;
    }

    public static int getStatusCode()
    {
        if(getState() == 0)
            return 22;
        else
            return 0;
    }

    static
    {
        setState(20);
        String decoded[] = {"", "", "", ""};
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char segmentLength = '\u000e';
        int pos = -1;
        int key = 73;
        boolean secondBlob = false;
        // The ini keys are stored XOR-encoded in two blobs of length-prefixed segments
        while(true)
        {
            pos++;
            String segment = blob.substring(Math.min(pos, blobLength), Math.min(pos + segmentLength, blobLength));
            char chars[] = segment.toCharArray();
            int index = 0;
            if (chars.length > 0) do
            {
                int mask;
                switch(index % 7)
                {
                case 0:
                    mask = 48;
                    break;
                case 1:
                    mask = 62;
                    break;
                case 2:
                    mask = 110;
                    break;
                case 3:
                    mask = 109;
                    break;
                case 4:
                    mask = 81;
                    break;
                case 5:
                    mask = 32;
                    break;
                default:
                    mask = 121;
                    break;
                }
                chars[index] = (char)(chars[index] ^ (key ^ mask));
                index++;
            } while(index < chars.length);

            decoded[count++] = new String(chars).intern();
            if((pos += segmentLength) < blobLength)
            {
                segmentLength = blob.charAt(pos);
                continue;
            }
            if(secondBlob)
                break;
            blob = "";
            blobLength = "".length();
            segmentLength = '\r';
            pos = -1;
            key = 46;
            secondBlob = true;
        }

        section = decoded[1];
        activeKey = decoded[2];
        fullNameKey = decoded[3];
        emailKey = decoded[0];
        instance = null;
    }

}
