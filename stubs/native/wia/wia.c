/*
 * Stand-in for the EKDS identity-verification terminal's native library "WIA" (loaded by
 * tr.gov.norverix.bilgem.uekae.ekds.wia.WIA). The terminal is a device that can't be had here, so
 * this library answers as the library does when no terminal is attached: the status check reports
 * "not connected" (1) and every operation fills its info object's returnCode and errorMessage
 * with the "no terminal" error; callbacks are never fired.
 */
#include <jni.h>

#define KEC_NOT_CONNECTED 1
#define NO_TERMINAL_CODE 1
#define NO_TERMINAL_MESSAGE "No KEC terminal is connected"

static void no_terminal(JNIEnv *env, jobject info)
{
    jclass cls = (*env)->GetObjectClass(env, info);
    jfieldID code = (*env)->GetFieldID(env, cls, "returnCode", "I");
    jfieldID message = (*env)->GetFieldID(env, cls, "errorMessage", "Ljava/lang/String;");
    if (code == NULL || message == NULL)
        return; /* NoSuchFieldError pending */
    (*env)->SetIntField(env, info, code, NO_TERMINAL_CODE);
    (*env)->SetObjectField(env, info, message, (*env)->NewStringUTF(env, NO_TERMINAL_MESSAGE));
}

#define OPERATION(name) \
    JNIEXPORT void JNICALL Java_tr_gov_norverix_bilgem_uekae_ekds_wia_WIA_##name(JNIEnv *env, jclass cls, jobject info) \
    { no_terminal(env, info); }

JNIEXPORT jint JNICALL Java_tr_gov_norverix_bilgem_uekae_ekds_wia_WIA_KECDurumKontrolEt(JNIEnv *env, jclass cls)
{
    return KEC_NOT_CONNECTED;
}

JNIEXPORT void JNICALL Java_tr_gov_norverix_bilgem_uekae_ekds_wia_WIA_RegisterCB(JNIEnv *env, jclass cls, jstring name, jint type)
{
}

JNIEXPORT void JNICALL Java_tr_gov_norverix_bilgem_uekae_ekds_wia_WIA_UnregisterCB(JNIEnv *env, jclass cls, jstring name, jint type)
{
}

OPERATION(LokalKimlikDogrula)
OPERATION(KimlikDogrula)
OPERATION(BulkVeriGonder)
OPERATION(DosyaAl)
OPERATION(KECBilgisiAl)
OPERATION(GEMSertifikaKontroluYap)
OPERATION(KECResetle)
OPERATION(KECRestart)
OPERATION(GMOturumuKurAdim1)
OPERATION(GMOturumuKurAdim2)
OPERATION(GMOturumuKurAdim3)
OPERATION(RolDogrulaAdim1)
OPERATION(RolDogrulaAdim2)
OPERATION(KartaDosyaSifreliYaz)
OPERATION(KarttanDosyaSifreliOku)
OPERATION(TcKimlikNumarasiAl)
OPERATION(AdiveSoyadiAl)
OPERATION(AnaAdiveBabaAdiAl)
OPERATION(DogumYeriAl)
OPERATION(DogumTarihiAl)
OPERATION(CinsiyetiAl)
OPERATION(MedeniHaliAl)
OPERATION(OncekiSoyadiAl)
OPERATION(DiniAl)
OPERATION(VerilisTarihiAl)
OPERATION(KartSeriNumarasiAl)
OPERATION(SayisalYuzResmiAl)
OPERATION(AvucIciIziAl)
OPERATION(KimlikDogrulamaSertifikasiAl)
OPERATION(KartYayinciSertifikasiAl)
OPERATION(KisiselMesajGuncelle)
OPERATION(TemassizKartBilgisiOku)
OPERATION(PinDegistir)
OPERATION(BlokeKaldir)
OPERATION(PuklaBlokeKaldir)
OPERATION(BluetoothCihazlariniAl)
OPERATION(BluetoothCihazinaBaglan)
OPERATION(BluetoothCihaziBaglantiKes)
OPERATION(KecTest)
OPERATION(OzetVerisiImzala)
OPERATION(KomutGonder)
OPERATION(KarttanDosyaOku)
OPERATION(SifreliKomutGonder)
