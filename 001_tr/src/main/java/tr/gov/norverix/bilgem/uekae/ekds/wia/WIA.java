package tr.gov.norverix.bilgem.uekae.ekds.wia;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tr.gov.norverix.bilgem.uekae.ekds.enums.AssuranceLevel;
import tr.gov.norverix.bilgem.uekae.ekds.enums.AuthenticationMethod;
import tr.gov.norverix.bilgem.uekae.ekds.enums.AuthenticationType;
import tr.gov.norverix.bilgem.uekae.ekds.enums.BiometricType;
import tr.gov.norverix.bilgem.uekae.ekds.enums.BulkDataType;
import tr.gov.norverix.bilgem.uekae.ekds.enums.CardSlot;
import tr.gov.norverix.bilgem.uekae.ekds.enums.InterruptType;
import tr.gov.norverix.bilgem.uekae.ekds.enums.KECFileType;
import tr.gov.norverix.bilgem.uekae.ekds.enums.KECStatus;
import tr.gov.norverix.bilgem.uekae.ekds.enums.KecTestType;
import tr.gov.norverix.bilgem.uekae.ekds.enums.NonceSource;
import tr.gov.norverix.bilgem.uekae.ekds.wia.authentication.info.AsymmetricVerificationInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.authentication.info.AuthenticationInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.authentication.info.LocalAuthenticationInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.authentication.info.RoleCertificateAuthenticationInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.authentication.info.RoleSignatureVerificationInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.authentication.info.SMCertificateAuthenticationInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.CardCertificateInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.CardSerialNoInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.CitizenBirthDateInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.CitizenBirthPlaceInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.CitizenFatherandMotherNameInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.CitizenFormerSurnameInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.CitizenMaritalStatusInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.CitizenNameandSurnameInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.CitizenNumberInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.CitizenPhotoInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.CitizenReligionInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.CitizenSexualityInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.ContactlessCardData;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.EncRawCommandInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.PalmPrintInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.RawCommandInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.ReadEncSCFileInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.RegistryDateInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.SCFileInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.WriteEncSCFileInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.device.info.BluetoothDeviceInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.device.info.BluetoothDevices;
import tr.gov.norverix.bilgem.uekae.ekds.wia.device.info.KECDeviceInfo;

/**
 * <b>WIA</b> sınıfı, yerel WIA kütüphanesine JAVA dili ile erişebilmek için Wrapper sınıfıdır.
 * <b>WIA</b>, yerel API'lerin her birini temsil eden metotlar içerir.<br><br>
 */
public class WIA {
	
	/** JNI Library loading */
	static {
		// Runs loadLibrary with this class's own permissions, so under a security manager the
		// caller that first touches WIA does not itself need loadLibrary permission. If loading
		// fails, class initialization fails and every later use of WIA fails as well.
		AccessController.doPrivileged(new PrivilegedAction<Object>() {
			public Object run() {
				System.loadLibrary("WIA");
				
				return null; // nothing to return
			}
		});
	}

	
	/*****************************************************************************/
	/* KESİM */
	

	/**
	 * Yerel kimlik doğrulama işlemini yapar.
	 */
	native static void LokalKimlikDogrula(LocalAuthenticationInfo retLocalAuthInfo);
	
	/**
	 * Kimlik doğrulama işlemini yapar.
	 */
	native static void KimlikDogrula(AuthenticationInfo retAuthInfo);
	
	/**
	 * KEC cihazının durum kodunu döner.
	 */
	native static int KECDurumKontrolEt();
	
	/**
	 * Verilen bulk veri dosyasını cihaza gönderir.
	 */
	native static void BulkVeriGonder(BulkDataInfo retBulkDataInfo);
	
	/**
	 * Cihazdan istenen tipteki dosyayı verilen yola alır.
	 */
	native static void DosyaAl(KECFileInfo retKecFileInfo);
	
	/**
	 * KEC cihaz bilgisini alır.
	 */
	native static void KECBilgisiAl(KECDeviceInfo retKecDeviceInfo);
	
	/**
	 * GEM sertifikası geçerliliği kontrol edilir.
	 */
	native static void GEMSertifikaKontroluYap(OperationInfo retOperationInfo);
	
	/**
	 * KESİM'e RESET komutunu göndermeyi sağlar.
	 */
	native static void KECResetle(OperationInfo resOperationInfo);

	/**
	 * KESİM yeniden başlatmayı sağlar
	 */
	native static void KECRestart(OperationInfo resOperationInfo);
	
	
	/*****************************************************************************/
	/* GÜVENLİ MESAJLAŞMA */
	
	/**
	 * Güvenli Mesajlaşma Oturumu Kurma Adım 1: sertifikaların doğrulanması.
	 */
	native static void GMOturumuKurAdim1(SMCertificateAuthenticationInfo retSMCertificateAuthInfo);
	
	/**
	 * Güvenli Mesajlaşma Oturumu Kurma Adım 2: asimetrik doğrulama.
	 */
	native static void GMOturumuKurAdim2(AsymmetricVerificationInfo retAsymmetricVerInfo);
	
	/**
	 * Güvenli Mesajlaşma Oturumu Kurma Adım 3: şifreli sonuç verisinin gönderilmesi.
	 */
	native static void GMOturumuKurAdim3(SecureMessagingResultInfo retSecureMessagingResultInfo);
	
	/*****************************************************************************/
	/* ROL DOĞRULA */ 
	
	/**
	 * Rol Doğrular
	 */
	native static void RolDogrulaAdim1(RoleCertificateAuthenticationInfo retRoleCertAuthInfo);
	
	/**
	 * Rol Doğulamanın ikinci adımıdır.
	 */
	native static void RolDogrulaAdim2(RoleSignatureVerificationInfo retRoleSignVerificationInfo);

	/*****************************************************************************/
	/* DOSYA OKU / YAZ */
	
	
	native static void KartaDosyaSifreliYaz(WriteEncSCFileInfo retWriteEncSCFileInfo);
	
	native static void KarttanDosyaSifreliOku(ReadEncSCFileInfo retreadEncSCFileInfo);
	
	/*****************************************************************************/
	/* KART BİLGİLERİ OKU */
	
	
	native static void TcKimlikNumarasiAl(CitizenNumberInfo retCitizenNumberInfo);
	
	/**
	 * Each of these natives fills the passed info object in place instead of returning a value.
	 * The public wrappers further down create that object and set its slot.
	 */
	native static void AdiveSoyadiAl(CitizenNameandSurnameInfo retCitizenNameandSurnameInfo);
	
	native static void AnaAdiveBabaAdiAl(CitizenFatherandMotherNameInfo retCitizenFatherandMotherNameInfo);
	
	native static void DogumYeriAl(CitizenBirthPlaceInfo retCitizenBirthPlaceInfo);
	
	native static void DogumTarihiAl(CitizenBirthDateInfo retCitizenBirthDateInfo);
	
	native static void CinsiyetiAl(CitizenSexualityInfo retCitizenSexualityInfo);
	
	native static void MedeniHaliAl(CitizenMaritalStatusInfo retCitizenMaritalStatusInfo);
	
	native static void OncekiSoyadiAl(CitizenFormerSurnameInfo retCitizenFormerSurnameInfo);
	
	native static void DiniAl(CitizenReligionInfo retCitizenReligionInfo);
	
	native static void VerilisTarihiAl(RegistryDateInfo retRegistryDateInfo);
	
	native static void KartSeriNumarasiAl(CardSerialNoInfo retCardSerialNoInfo);
	
	native static void SayisalYuzResmiAl(CitizenPhotoInfo retCitizenPhotoInfo);
	
	native static void AvucIciIziAl(PalmPrintInfo retPalmPrintInfo);
	
	native static void KimlikDogrulamaSertifikasiAl(CardCertificateInfo retCardCertInfo);
	
	native static void KartYayinciSertifikasiAl(CardCertificateInfo retCardCertInfo);
	
	
	/*****************************************************************************/
	/* GÜNCELLEME İŞLEMLERİ */ 
	
	
	native static void KisiselMesajGuncelle(PersonalMessageInfo retPerMessageInfo);
	
	
	/*****************************************************************************/
	/* TEMASSIZ KART İŞLEMLERİ */ 
	
	
	native static void TemassizKartBilgisiOku(ContactlessCardData retContactlessCardData);
	
	
	/*****************************************************************************/
	/* PIN İŞLEMLERİ */ 
	
	native static void PinDegistir(PinPukInfo retPinPukInfo);
	
	native static void BlokeKaldir(PinPukInfo retPinPukInfo);
	
	native static void PuklaBlokeKaldir(PukInfo retPukInfo);
	
	
	/*****************************************************************************/
	/* BLUETOOTH İŞLEMLERİ */ 
	
	/**
	 * Bluetooth cihazlarını alır.
	 */
	native static void BluetoothCihazlariniAl(NBluetoothDevices retDevices);
	
	/**
	 * Verilen Bluetooth cihaza bağlanmayı dener.
	 */
	native static void BluetoothCihazinaBaglan(NBluetoothDeviceInfo retDeviceInfo);
	
	/**
	 * Verilen Bluetooth cihazının bağlantısını keser.
	 */
	native static void BluetoothCihaziBaglantiKes(NBluetoothDeviceInfo retDeviceInfo);
	
	/*****************************************************************************/
	/* Test İşlemleri */ 
	
	native static void KecTest(KecTestInfo retKecTestInfo);
	
	/*****************************************************************************/
	/* Ozet Verisi İmzalama */
	
	/**
	 * Alınan özet verisini imzalar.
	 */
	native static void OzetVerisiImzala(SignDigestInfo retSignDigestInfo);
	
	/*****************************************************************************/
	/* InterruptHandlers */
	
	/**
	 * İlgili interrupt tipine göre handler'ı register eder.
	 * Bir tip için ilk handler eklendiğinde yerel kütüphaneye callback kaydı yapılır.
	 * @param iType	Register edilecek kesme tipi
	 * @param kecInterrupt	Kesme geldiğinde çağrılacak handler
	 */
	public static void registerCB(InterruptType iType, IKecInterrupt kecInterrupt) {
		
		// The list size is checked before the add, so native registration happens only when a type
		// goes from zero handlers to one. Later handlers for the same type are only added to the
		// Java list. Adding the same handler twice stores it twice, and it is then called twice
		// for each interrupt.
		if(iType == InterruptType.ALL_INTERRUPT) {
			if(allIntHandlers.size() == 0)
				RegisterCB(getCBFuncName(iType), iType.getCode());
			allIntHandlers.add(kecInterrupt);
		}
		
		if(iType == InterruptType.CARD_OPERATION) {
			if(cardIntHandlers.size() == 0)
				RegisterCB(getCBFuncName(iType), iType.getCode());
			cardIntHandlers.add(kecInterrupt);
		}
		
		if(iType == InterruptType.KEYPAD_OPERATION) {
			if(keypadIntHandlers.size() == 0)
				RegisterCB(getCBFuncName(iType), iType.getCode());
			keypadIntHandlers.add(kecInterrupt);
		}
		
		if(iType == InterruptType.INTERFACE_OPERATION) {
			if(interfaceIntHandlers.size() == 0)
				RegisterCB(getCBFuncName(iType), iType.getCode());
			interfaceIntHandlers.add(kecInterrupt);
		}
		
	}
	
	/**
	 * Register edilen handler'ı kaldırır.
	 * Bir tip için son handler kaldırılırken yerel kütüphanedeki callback kaydı silinir.
	 * @param iType	Unregister edilecek kesme tipi
	 * @param kecInterrupt	Daha önce register edilmiş handler
	 */
	public static void unregisterCB(InterruptType iType, IKecInterrupt kecInterrupt) {
		
		// The remove happens first, so the native callback is unregistered only when a handler
		// was actually removed and none remain for this type. List removal uses equals(), and only
		// the first matching entry is removed.
		if(iType == InterruptType.ALL_INTERRUPT) {
			if(allIntHandlers.remove(kecInterrupt) && allIntHandlers.size() == 0)
				UnregisterCB(getCBFuncName(iType), iType.getCode());
		}
		
		if(iType == InterruptType.CARD_OPERATION) {
			if(cardIntHandlers.remove(kecInterrupt) && cardIntHandlers.size() == 0)
				UnregisterCB(getCBFuncName(iType), iType.getCode());
		}
		
		if(iType == InterruptType.KEYPAD_OPERATION) {
			if(keypadIntHandlers.remove(kecInterrupt) && keypadIntHandlers.size() == 0)
				UnregisterCB(getCBFuncName(iType), iType.getCode());
		}
		
		if(iType == InterruptType.INTERFACE_OPERATION) {
			if(interfaceIntHandlers.remove(kecInterrupt) && interfaceIntHandlers.size() == 0)
				UnregisterCB(getCBFuncName(iType), iType.getCode());
		}
		
	}
	
	/**
	 * The callback name is one of the strings built by getCBFuncName, and the int is the
	 * InterruptType code. These two natives are only called from registerCB and unregisterCB.
	 */
	native static void RegisterCB(String callbackName, int interruptType);
	
	native static void UnregisterCB(String callbackName, int interruptType);
	
	/*****************************************************************************/
	/* Ham Komut Gönder */
	

	/**
	 * Komut gönderebilmemizi sağlar.
	 */
	native static void KomutGonder(RawCommandInfo retRawCommandInfo);
	
	/*****************************************************************************/
	/* Dosya Okuma */
	

	/**
	 * Karttan dosya okumayı sağlar.
	 */
	native static void KarttanDosyaOku(SCFileInfo retSCFileInfo);
	
	
	/*****************************************************************************/
	/* Şifreli Komut Gönderir */
	

	/**
	 * Şifreli komut göndermeyi sağlar.
	 */
	native static void SifreliKomutGonder(EncRawCommandInfo retEncRawCommandInfo);
	
	
	/** Handlers registered for callbackAll */
	private static List<IKecInterrupt> allIntHandlers;
	
	/** Handlers registered for callbackCard */
	private static List<IKecInterrupt> cardIntHandlers;
	
	/** Handlers registered for callbackKeyPad */
	private static List<IKecInterrupt> keypadIntHandlers;
	
	/** Handlers registered for callbackInterface */
	private static List<IKecInterrupt> interfaceIntHandlers;
	
	static {
		// Static initializers run in text order, so the library is loaded before these lists
		// exist. The lists must be created before any registerCB call or native callback reads
		// them. Class initialization completes before any static method here can run.
		allIntHandlers = new CopyOnWriteArrayList<IKecInterrupt>();
		cardIntHandlers = new CopyOnWriteArrayList<IKecInterrupt>();
		keypadIntHandlers = new CopyOnWriteArrayList<IKecInterrupt>();
		
		interfaceIntHandlers = new CopyOnWriteArrayList<IKecInterrupt>();
	}
	
	public static LocalAuthenticationInfo lokalKimlikDogrula(CardSlot userRole, AssuranceLevel assLevel) {
		
		// Only KART_DOGRULA and PIN_DOGRULA have their own codes, and every other AssuranceLevel
		// is sent as 4. For example, PIN_DOGRULA sends 3 and KART_DOGRULA sends 1. Adding a new
		// AssuranceLevel value without extending this expression sends it as 4.
		LocalAuthenticationInfo authInfo = new LocalAuthenticationInfo(userRole.getCode(), assLevel == AssuranceLevel.KART_DOGRULA ? 1 :				(assLevel == AssuranceLevel.PIN_DOGRULA ? 3 : 4));
		
		LokalKimlikDogrula(authInfo);
		
		return authInfo;
		
	}
	
	/**
	 * Kimlik doğrulama işlemini yapar.
	 * @param userRole - Doğrulama yapılacak slot
	 */
	public static AuthenticationInfo kimlikDogrula(CardSlot userRole) {
		// With no nonce argument, NonceSource is DEVICE. Every overload that takes a nonce uses
		// APPLICATION. Overloads without appData send an empty array, so the native side always
		// receives a non-null applicationData.
		AuthenticationInfo authInfo = new AuthenticationInfo(userRole.getCode(), NonceSource.DEVICE.getCode(), AuthenticationMethod.CERTIFICATE_PIN_BIO_PHOTO.getCode(), "");
		authInfo.authenticationType = AuthenticationType.AUTHENTICATION_WITH_DEFAULT.getCode();
		authInfo.applicationData	    = new byte[]{};
		
		KimlikDogrula(authInfo);
		
		return authInfo;
	}
	public static AuthenticationInfo kimlikDogrula(byte[] appData, CardSlot userRole) {
		AuthenticationInfo authInfo = new AuthenticationInfo(userRole.getCode(), NonceSource.DEVICE.getCode(), AuthenticationMethod.CERTIFICATE_PIN_BIO_PHOTO.getCode(), "");
		authInfo.authenticationType = AuthenticationType.AUTHENTICATION_WITH_DEFAULT.getCode();
		
		// Application data may be at most 1024 bytes: 1024 passes and 1025 is rejected with
		// returnCode -1 before any native call. A null appData is not handled here and throws when
		// its length is read.
		if (appData.length > 1024) {
			authInfo.returnCode   = -1;
			authInfo.errorMessage = "Application Data maksimum 1024 Byte Olmal\u0131. Verilen Application Data:" + appData.length + " Byte";
			return authInfo;
		}
		authInfo.applicationData    = appData;
		
		KimlikDogrula(authInfo);
		
		return authInfo;
	}
	public static AuthenticationInfo kimlikDogrula(CardSlot userRole, byte[] nonce) {
		AuthenticationInfo authInfo = new AuthenticationInfo(userRole.getCode(), NonceSource.APPLICATION.getCode(), AuthenticationMethod.CERTIFICATE_PIN_BIO_PHOTO.getCode(), "");
		
		// The nonce must be exactly 32 bytes, so 31 or 33 bytes are rejected. A null nonce is
		// reported as "0 Byte" instead of throwing. On rejection, returnCode is -1 and the native
		// call is skipped, so callers must check returnCode and not rely on an exception.
		if (nonce == null || nonce.length != 32) {
			authInfo.returnCode   = -1;
			authInfo.errorMessage = "Nonce 32 Byte Olmal\u0131. Verilen Nonce:" + (nonce == null ? 0 : nonce.length) + " Byte";
			return authInfo;
		}
		authInfo.nonce 			  = nonce;
		authInfo.applicationData	  = new byte[] {};
		authInfo.authenticationType = AuthenticationType.AUTHENTICATION_WITH_DEFAULT.getCode();
		
		KimlikDogrula(authInfo);
		
		return authInfo;
	}
	public static AuthenticationInfo kimlikDogrula(byte[] appData, CardSlot userRole, byte[] nonce) {
		AuthenticationInfo authInfo = new AuthenticationInfo(userRole.getCode(), NonceSource.APPLICATION.getCode(), AuthenticationMethod.CERTIFICATE_PIN_BIO_PHOTO.getCode(), "");
		
		// The nonce is checked before the application data. When both are invalid, only the nonce
		// error is reported. When appData is rejected, authInfo.nonce has already been set on the
		// returned object.
		if (nonce == null || nonce.length != 32) {
			authInfo.returnCode	 = -1;
			authInfo.errorMessage = "Nonce 32 Byte Olmal\u0131. Verilen Nonce:" + (nonce == null ? 0 : nonce.length) + " Byte";
			return authInfo;
		}
		authInfo.nonce = nonce;
		
		if (appData.length > 1024) {
			authInfo.returnCode   = -1;
			authInfo.errorMessage = "Application Data maksimum 1024 Byte Olmal\u0131. Verilen Application Data:" + appData.length + " Byte";
			return authInfo;
		}
		authInfo.applicationData = appData;
		authInfo.authenticationType = AuthenticationType.AUTHENTICATION_WITH_DEFAULT.getCode();
		
		KimlikDogrula(authInfo);
		
		return authInfo;
	}
	/**
	 * The method overloads take the caller's AuthenticationMethod and mark the request as
	 * AUTHENTICATION_WITH_METHOD. The plain overloads always use CERTIFICATE_PIN_BIO_PHOTO with
	 * AUTHENTICATION_WITH_DEFAULT.
	 */
	public static AuthenticationInfo kimlikDogrula(CardSlot userRole, AuthenticationMethod authMethod) {
		AuthenticationInfo authInfo = new AuthenticationInfo(userRole.getCode(), NonceSource.DEVICE.getCode(), authMethod.getCode(), "");
		authInfo.authenticationType = AuthenticationType.AUTHENTICATION_WITH_METHOD.getCode();
		authInfo.applicationData    = new byte[] {};
		
		KimlikDogrula(authInfo);
		
		return authInfo;
	}
	public static AuthenticationInfo kimlikDogrula(byte[] appData, CardSlot userRole, AuthenticationMethod authMethod) {
		AuthenticationInfo authInfo = new AuthenticationInfo(userRole.getCode(), NonceSource.DEVICE.getCode(), authMethod.getCode(), "");
		authInfo.authenticationType = AuthenticationType.AUTHENTICATION_WITH_METHOD.getCode();
		if (appData.length > 1024) {
			authInfo.returnCode   = -1;
			authInfo.errorMessage = "Application Data maksimum 1024 Byte Olmal\u0131. Verilen Application Data:" + appData.length + " Byte";
			return authInfo;
		}
		authInfo.applicationData = appData;
		
		KimlikDogrula(authInfo);
		
		return authInfo;
	}
	public static AuthenticationInfo kimlikDogrula(CardSlot userRole, AuthenticationMethod authMethod, byte[] nonce) {
		AuthenticationInfo authInfo = new AuthenticationInfo(userRole.getCode(), NonceSource.APPLICATION.getCode(), authMethod.getCode(), "");
		if (nonce == null || nonce.length != 32) {
			authInfo.returnCode   = -1;
			authInfo.errorMessage = "Nonce 32 Byte Olmal\u0131. Verilen Nonce:" + (nonce == null ? 0 : nonce.length) + " Byte";
			return authInfo;
		}
		authInfo.nonce = nonce;
		authInfo.authenticationType = AuthenticationType.AUTHENTICATION_WITH_METHOD.getCode();
		authInfo.applicationData = new byte[] {};
		
		KimlikDogrula(authInfo);
		
		return authInfo;
	}
	public static AuthenticationInfo kimlikDogrula(byte[] appData, CardSlot userRole, AuthenticationMethod authMethod, byte[] nonce) {
		AuthenticationInfo authInfo = new AuthenticationInfo(userRole.getCode(), NonceSource.APPLICATION.getCode(), authMethod.getCode(), "");
		if (nonce == null || nonce.length != 32) {
			authInfo.returnCode = -1;
			authInfo.errorMessage = "Nonce 32 Byte Olmal\u0131. Verilen Nonce:" + (nonce == null ? 0 : nonce.length) + " Byte";
			return authInfo;
		}
		authInfo.nonce = nonce;
		authInfo.authenticationType = AuthenticationType.AUTHENTICATION_WITH_METHOD.getCode();
		if (appData.length > 1024) {
			authInfo.returnCode   = -1;
			authInfo.errorMessage = "Application Data maksimum 1024 Byte Olmal\u0131. Verilen Application Data:" + appData.length + " Byte";
			return authInfo;
		}
		authInfo.applicationData = appData;
		
		KimlikDogrula(authInfo);
		
		return authInfo;
	}
	/**
	 * The label overloads pass 0 as the method code and mark the request as
	 * AUTHENTICATION_WITH_KDPS. applicationLabel is passed through unchecked. Every other overload
	 * passes an empty label.
	 */
	public static AuthenticationInfo kimlikDogrula(CardSlot userRole, String applicationLabel) {
		AuthenticationInfo authInfo = new AuthenticationInfo(userRole.getCode(), NonceSource.DEVICE.getCode(), 0, applicationLabel);
		authInfo.authenticationType = AuthenticationType.AUTHENTICATION_WITH_KDPS.getCode();
		authInfo.applicationData    = new byte[] {};
		
		KimlikDogrula(authInfo);
		
		return authInfo;
	}
	public static AuthenticationInfo kimlikDogrula(byte[] appData, CardSlot userRole, String applicationLabel) {
		AuthenticationInfo authInfo = new AuthenticationInfo(userRole.getCode(), NonceSource.DEVICE.getCode(), 0, applicationLabel);
		authInfo.authenticationType = AuthenticationType.AUTHENTICATION_WITH_KDPS.getCode();
		if (appData.length > 1024) {
			authInfo.returnCode   = -1;
			authInfo.errorMessage = "Application Data maksimum 1024 Byte Olmal\u0131. Verilen Application Data:" + appData.length + " Byte";
			return authInfo;
		}
		authInfo.applicationData = appData;
		
		KimlikDogrula(authInfo);
		
		return authInfo;
	}
	public static AuthenticationInfo kimlikDogrula(CardSlot userRole, String applicationLabel, byte[] nonce) {
		AuthenticationInfo authInfo = new AuthenticationInfo(userRole.getCode(), NonceSource.APPLICATION.getCode(), 0, applicationLabel);
		if (nonce == null || nonce.length != 32) {
			authInfo.returnCode   = -1;
			authInfo.errorMessage = "Nonce 32 Byte Olmal\u0131. Verilen Nonce:" + (nonce == null ? 0 : nonce.length) + " Byte";
			return authInfo;
		}
		authInfo.nonce = nonce;
		authInfo.authenticationType = AuthenticationType.AUTHENTICATION_WITH_KDPS.getCode();
		authInfo.applicationData = new byte[] {};
		
		KimlikDogrula(authInfo);
		
		return authInfo;
	}
	public static AuthenticationInfo kimlikDogrula(byte[] appData, CardSlot userRole, String applicationLabel, byte[] nonce) {
		AuthenticationInfo authInfo = new AuthenticationInfo(userRole.getCode(), NonceSource.APPLICATION.getCode(), 0, applicationLabel);
		if (nonce == null || nonce.length != 32) {
			authInfo.returnCode   = -1;
			authInfo.errorMessage = "Nonce 32 Byte Olmal\u0131. Verilen Nonce:" + (nonce == null ? 0 : nonce.length) + " Byte";
			return authInfo;
		}
		authInfo.nonce = nonce;
		authInfo.authenticationType = AuthenticationType.AUTHENTICATION_WITH_KDPS.getCode();
		if (appData.length > 1024) {
			authInfo.returnCode   = -1;
			authInfo.errorMessage = "Application Data maksimum 1024 Byte Olmal\u0131. Verilen Application Data:" + appData.length + " Byte";
			return authInfo;
		}
		authInfo.applicationData = appData;
		
		KimlikDogrula(authInfo);
		
		return authInfo;
	}
	
	/**
	 * KEC cihazının bağlantı durumunu döner.
	 * @return Yerel durum koduna karşılık gelen {@link KECStatus} değeri
	 */
	public static KECStatus kecDurumKontrolEt() {
		// Native code 0 maps to CONNECTED and 1 to NOT_CONNECTED. Code 2 and any unlisted code,
		// including negative values, both map to UNKNOWN, so UNKNOWN does not tell them apart.
		int status = KECDurumKontrolEt();
		if (0 == status) {
			return KECStatus.CONNECTED;
		} else if (1 == status) {
			return KECStatus.NOT_CONNECTED;
		} else if (2 == status) {
			return KECStatus.UNKNOWN;
		} else {
			return KECStatus.UNKNOWN;
		}
	}
	
	/**
	 * The file path and activationTime string are passed through unchecked. The result comes back
	 * as the BulkDataInfo, typed as OperationInfo.
	 */
	public static OperationInfo bulkVeriGonder(String bulkDataFilePath, BulkDataType bulkDataType, String activationTime) {
		BulkDataInfo nBulkDataInfo = new BulkDataInfo();
		nBulkDataInfo.bulkDataFilePath = bulkDataFilePath;
		nBulkDataInfo.bulkDataType = bulkDataType.getCode();
		nBulkDataInfo.activationTime = activationTime;
		BulkVeriGonder(nBulkDataInfo);
		return nBulkDataInfo;
	}
	
	public static OperationInfo dosyaAl(KECFileType fType, String filePath) {
		KECFileInfo kecFileInfo = new KECFileInfo();
		kecFileInfo.kecFileType = fType.getCode();
		kecFileInfo.kecFilePath = filePath;
		DosyaAl(kecFileInfo);
		return kecFileInfo;
	}
	
	public static KECDeviceInfo kecBilgisiAl() {
		KECDeviceInfo kecDeviceInfo = new KECDeviceInfo();
		KECBilgisiAl(kecDeviceInfo);
		return kecDeviceInfo;
	}
	
	public static OperationInfo gemSertifikaKontroluYap() {
		OperationInfo operationInfo = new OperationInfo();
		GEMSertifikaKontroluYap(operationInfo);
		return operationInfo;
	}
	
	
	/**
	 * Reset and restart share the same pattern: an empty OperationInfo is filled by the native
	 * call and returned. Nothing in this class changes state afterwards, and registered interrupt
	 * handlers stay registered.
	 */
	public static OperationInfo kecResetle() {
		OperationInfo operationInfo = new OperationInfo();
		KECResetle(operationInfo);
		return operationInfo;
	}
	
	public static OperationInfo kecRestart() {
		OperationInfo operationInfo = new OperationInfo();
		KECRestart(operationInfo);
		return operationInfo;
	}
	
	/**
	 * No session state is kept in this class between steps 1, 2 and 3. Each step only wraps its
	 * byte arrays and calls the matching native method, so step order is left to the caller and
	 * the native library.
	 */
	public static SMCertificateAuthenticationInfo gmOturumuKurAdim1(byte[] roleOwnerSMCer, byte[] roleOwnerSMCACer) {
		SMCertificateAuthenticationInfo info = new SMCertificateAuthenticationInfo(roleOwnerSMCer, roleOwnerSMCACer);
		GMOturumuKurAdim1(info);
		return info;
	}
	
	public static AsymmetricVerificationInfo gmOturumuKurAdim2(byte[] roleRespondData, byte[] roleDataToSign) {
		AsymmetricVerificationInfo info = new AsymmetricVerificationInfo(roleRespondData, roleDataToSign);
		GMOturumuKurAdim2(info);
		return info;
	}
	
	public static OperationInfo gmOturumuKurAdim3(byte[] encSMResultData) {
		SecureMessagingResultInfo info = new SecureMessagingResultInfo(encSMResultData);
		GMOturumuKurAdim3(info);
		return info;
	}
	
	public static RoleCertificateAuthenticationInfo rolDogrulaAdim1(byte[] roleCerAuthData) {
		RoleCertificateAuthenticationInfo info = new RoleCertificateAuthenticationInfo(roleCerAuthData);
		RolDogrulaAdim1(info);
		return info;
	}
	
	public static RoleSignatureVerificationInfo rolDogrulaAdim2(byte[] roleSignVerData) {
		RoleSignatureVerificationInfo info = new RoleSignatureVerificationInfo(roleSignVerData);
		RolDogrulaAdim2(info);
		return info;
	}
	
	public static WriteEncSCFileInfo kartaDosyaSifreliYaz(byte[] wEncSCFileData) {
		WriteEncSCFileInfo     info = new WriteEncSCFileInfo(wEncSCFileData);
		KartaDosyaSifreliYaz(info);
		return info;
	}
	
	public static ReadEncSCFileInfo karttanDosyaSifreliOku(byte[] rEncSCFileData) {
		ReadEncSCFileInfo     info = new ReadEncSCFileInfo(rEncSCFileData);
		KarttanDosyaSifreliOku(info);
		return info;
	}
	/**
	 * {@code TC Kimlik Numarası} verisini okumayı sağlar
	 * @param cardSlot - Verinin okunmak istendiği slot
	 * @return {@code TC Kimlik Numarası} bilgisini içeren {@link CitizenNumberInfo} nesnesi
	 */
	public static CitizenNumberInfo tcKimlikNumarasiAl(CardSlot cardSlot) {
		CitizenNumberInfo citizenNumberInfo = new CitizenNumberInfo();
		// Every card-data reader follows this shape: create an empty info object, set cardToRead
		// to the slot code, let the native call fill it in place, and return it. Errors are
		// reported through fields on the object, not through exceptions thrown here.
		citizenNumberInfo.cardToRead = cardSlot.getCode();
		TcKimlikNumarasiAl(citizenNumberInfo);
		return citizenNumberInfo;
	} 
	
	/**
	 * {@code Adı ve Soyadı} verisini okumayı sağlar
	 * @param cardSlot - Verinin okunmak istendiği slot
	 * @return {@code Adı ve Soyadı} bilgisini içeren {@link CitizenNameandSurnameInfo} nesnesi
	 */
	public static CitizenNameandSurnameInfo adiveSoyadiAl(CardSlot cardSlot) {
		CitizenNameandSurnameInfo citizenNameandSurnameInfo = new CitizenNameandSurnameInfo();
		citizenNameandSurnameInfo.cardToRead = cardSlot.getCode();
		AdiveSoyadiAl(citizenNameandSurnameInfo);
		return citizenNameandSurnameInfo;
	}
	
	/**
	 * {@code Ana Adı ve Baba Adı} verisini okumayı sağlar
	 * @param cardSlot - Verinin okunmak istendiği slot
	 * @return {@code Ana Adı ve Baba Adı} bilgisini içeren {@link CitizenFatherandMotherNameInfo} nesnesi
	 */
	public static CitizenFatherandMotherNameInfo anaAdiveBabaAdiAl(CardSlot cardSlot) {
		CitizenFatherandMotherNameInfo citizenFatherandMotherNameInfo = new CitizenFatherandMotherNameInfo();
		citizenFatherandMotherNameInfo.cardToRead = cardSlot.getCode();
		AnaAdiveBabaAdiAl(citizenFatherandMotherNameInfo);
		return citizenFatherandMotherNameInfo;
	}
	
	/**
	 * {@code Doğum Yeri} verisini okumayı sağlar
	 * @param cardSlot - Verinin okunmak istendiği slot
	 * @return {@code Doğum Yeri} bilgisini içeren {@link CitizenBirthPlaceInfo} nesnesi
	 */
	public static CitizenBirthPlaceInfo dogumYeriAl(CardSlot cardSlot) {
		CitizenBirthPlaceInfo citizenBirthPlaceInfo = new CitizenBirthPlaceInfo();
		citizenBirthPlaceInfo.cardToRead = cardSlot.getCode();
		DogumYeriAl(citizenBirthPlaceInfo);
		return citizenBirthPlaceInfo;
	}
	
	/**
	 * {@code Doğum Tarihi} verisini okumayı sağlar
	 * @param cardSlot - Verinin okunmak istendiği slot
	 * @return {@code Doğum Tarihi} bilgisini içeren {@link CitizenBirthDateInfo} nesnesi
	 */
	public static CitizenBirthDateInfo dogumTarihiAl(CardSlot cardSlot) {
		
		CitizenBirthDateInfo citizenBirthDateInfo = new CitizenBirthDateInfo();
		citizenBirthDateInfo.cardToRead = cardSlot.getCode();
		DogumTarihiAl(citizenBirthDateInfo);
		return citizenBirthDateInfo;
	}
	
	/**
	 * {@code Cinsiyeti} verisini okumayı sağlar
	 * @param cardSlot - Verinin okunmak istendiği slot
	 * @return {@code Cinsiyet} bilgisini içeren {@link CitizenSexualityInfo} nesnesi
	 */
	public static CitizenSexualityInfo cinsiyetiAl(CardSlot cardSlot) {
		CitizenSexualityInfo citizenSexualityInfo = new CitizenSexualityInfo();
		citizenSexualityInfo.cardToRead = cardSlot.getCode();
		CinsiyetiAl(citizenSexualityInfo);
		return citizenSexualityInfo;
	}
	
	/**
	 * {@code Medeni Hali} verisini okumayı sağlar
	 * @param cardSlot - Verinin okunmak istendiği slot
	 * @return {@code Medeni Hali} bilgisini içeren {@link CitizenMaritalStatusInfo} nesnesi
	 */
	public static CitizenMaritalStatusInfo medeniHaliAl(CardSlot cardSlot) {
		CitizenMaritalStatusInfo citizenMaritalStatusInfo = new CitizenMaritalStatusInfo();
		citizenMaritalStatusInfo.cardToRead = cardSlot.getCode();
		MedeniHaliAl(citizenMaritalStatusInfo);
		return citizenMaritalStatusInfo;
	}
	
	/**
	 * {@code Önceki Soyadı} verisini okumayı sağlar
	 * @param cardSlot - Verinin okunmak istendiği slot
	 * @return {@code Önceki Soyadı} bilgisini içeren {@link CitizenFormerSurnameInfo} nesnesi
	 */
	public static CitizenFormerSurnameInfo oncekiSoyadiAl(CardSlot cardSlot) {
		CitizenFormerSurnameInfo citizenFormerSurnameInfo = new CitizenFormerSurnameInfo();
		citizenFormerSurnameInfo.cardToRead = cardSlot.getCode();
		OncekiSoyadiAl(citizenFormerSurnameInfo);
		return citizenFormerSurnameInfo;
	}
	
	/**
	 * {@code Dini } verisini okumayı sağlar
	 * @param cardSlot - Verinin okunmak istendiği slot
	 * @return {@code Dini} bilgisini içeren {@link CitizenReligionInfo} nesnesi
	 */
	public static CitizenReligionInfo diniAl(CardSlot cardSlot) {
		CitizenReligionInfo citizenReligionInfo = new CitizenReligionInfo();
		citizenReligionInfo.cardToRead = cardSlot.getCode();
		DiniAl(citizenReligionInfo);
		return citizenReligionInfo;
	}
	
	/**
	 * {@code Kart veriliş tarihi} verisini okumayı sağlar
	 * @param cardSlot - Verinin okunmak istendiği slot
	 * @return {@code Kart veriliş tarihi} bilgisini içeren {@link RegistryDateInfo} nesnesi
	 */
	public static RegistryDateInfo verilisTarihiAl(CardSlot cardSlot) {
		RegistryDateInfo registryDateInfo = new RegistryDateInfo();
		registryDateInfo.cardToRead = cardSlot.getCode();
		VerilisTarihiAl(registryDateInfo);
		return registryDateInfo;
	}
		
	/**
	 * {@code Kart seri numarası} verisini okumayı sağlar
	 * @param cardSlot - Verinin okunmak istendiği slot
	 * @return {@code Kart seri numarası} bilgisini içeren {@link CardSerialNoInfo} nesnesi
	 */
	public static CardSerialNoInfo kartSeriNumarasiAl(CardSlot cardSlot) {
		CardSerialNoInfo cardSerialNoInfo = new CardSerialNoInfo();
		cardSerialNoInfo.cardToRead = cardSlot.getCode();
		KartSeriNumarasiAl(cardSerialNoInfo);
		return cardSerialNoInfo;
	}	
		
	/**
	 * {@code Sayısal yüz resmi} verisini okumayı sağlar
	 * @param cardSlot - Verinin okunmak istendiği slot
	 * @return {@code Sayısal yüz resmi} bilgisini içeren {@link CitizenPhotoInfo} nesnesi
	 */
	public static CitizenPhotoInfo sayisalYuzResmiAl(CardSlot cardSlot) {
		CitizenPhotoInfo citizenPhotoInfo = new CitizenPhotoInfo();
		citizenPhotoInfo.cardToRead = cardSlot.getCode();
		SayisalYuzResmiAl(citizenPhotoInfo);
		return citizenPhotoInfo;
	}	
		
	/**
	 * {@code Avuç içi izi} verisini okumayı sağlar
	 * @param cardSlot - Verinin okunmak istendiği slot
	 * @return {@code Avuç içi izi} bilgisini içeren {@link PalmPrintInfo} nesnesi
	 */
	public static PalmPrintInfo avucIciIziAl(CardSlot cardSlot) {
		PalmPrintInfo palmPrintInfo = new PalmPrintInfo();
		palmPrintInfo.cardToRead = cardSlot.getCode();
		AvucIciIziAl(palmPrintInfo);
		return palmPrintInfo;
	}
	
	/**
	 * {@code Kimlik Doğrulama Sertifikası} verisini okumayı sağlar
	 * @param cardSlot - Verinin okunmak istendiği slot
	 * @return {@code Kimlik Doğrulama Sertifikası} bilgisini içeren {@link CardCertificateInfo} nesnesi
	 */
	public static CardCertificateInfo kimlikDogrulamaSertifikasiAl(CardSlot cardSlot) {
		CardCertificateInfo cardCertInfo = new CardCertificateInfo();
		cardCertInfo.cardToRead = cardSlot.getCode();
		KimlikDogrulamaSertifikasiAl(cardCertInfo);
		return cardCertInfo;
	}
	
	/**
	 * {@code Kart Yayıncı Sertifikası} verisini okumayı sağlar
	 * @param cardSlot - Verinin okunmak istendiği slot
	 * @return {@code Kart Yayıncı Sertifikası} bilgisini içeren {@link CardCertificateInfo} nesnesi
	 */
	public static CardCertificateInfo kartYayinciSertifikasiAl(CardSlot cardSlot) {
		CardCertificateInfo cardCertInfo = new CardCertificateInfo();
		cardCertInfo.cardToRead = cardSlot.getCode();
		KartYayinciSertifikasiAl(cardCertInfo);
		return cardCertInfo;
	}
	
	/**
	 * {@code Kişisel mesaj Güncellemeyi} sağlar.
	 * @param cardSlot - Verinin yazılmak istendiği slot
	 * @param newPersonalMessage - Yazılmak istenen kişisel mesaj (en fazla 32 karakter)
	 * @return 	İşlem sonucunu içeren {@link OperationInfo} nesnesi
	 */
	public static OperationInfo kisiselMesajGuncelle(CardSlot cardSlot ,String newPersonalMessage) {
		// The info object is built before the length check, so a rejected call still returns an
		// object that carries the too-long message.
		PersonalMessageInfo pmInfo = new PersonalMessageInfo(cardSlot.getCode(), newPersonalMessage);
		
		// The limit counts Java chars (UTF-16 units), not bytes. A 32-char message passes and a
		// 33-char one returns code 101 without a native call. A null message throws here.
		if(newPersonalMessage.length() > 32) {
			pmInfo.returnCode   = 101;
			pmInfo.errorMessage = "Ki\u015fisel Mesaj Maksimum Boyutu(32 Karakter) A\u015f\u0131ld\u0131.";
			return pmInfo;
		}
		KisiselMesajGuncelle(pmInfo);
		
		return pmInfo;
	}
	
	/**
	 * {@code Temassız kart bilgisini okumayı sağlar.}
	 * @return {@code Temassız kart bilgisi} bilgisini içeren {@link ContactlessCardData} nesnesi
	 */
	public static ContactlessCardData temassizKartBilgisiOku() {
		ContactlessCardData cCardInfo = new ContactlessCardData();
		TemassizKartBilgisiOku(cCardInfo);
		return cCardInfo;
	}
	
	/**
	 * {@code Pin değiştirmeyi} yapar.
	 * @param cardSlot
	 * @return {@code Pin değişikliği} bilgilerini içeren {@link PinPukInfo} nesnesi
	 */
	public static OperationInfo pinDegistir(CardSlot cardSlot) {
		PinPukInfo ppInfo = new PinPukInfo(cardSlot.getCode());
		PinDegistir(ppInfo);
		return ppInfo;
	}
	
	/**
	 * {@code Bloke kaldırma} işlemini yapar.
	 * @param cardSlot
	 * @return {@code Bloke kaldırma} bilgilerini içeren {@link PinPukInfo} nesnesi
	 */
	public static OperationInfo blokeKaldir(CardSlot cardSlot) {
		PinPukInfo ppInfo = new PinPukInfo(cardSlot.getCode());
		BlokeKaldir(ppInfo);
		return ppInfo;
	}
	
	/**
	 * {@code PUK kullanarak bloke kaldırır.}
	 * @param cardSlot
	 * @return {@code PUK kullanarak bloke kaldırma işlemi} bilgilerini içeren {@link PukInfo} nesnesi
	 */
	public static OperationInfo puklaBlokeKaldir(CardSlot cardSlot, String puk, BiometricType bioType) {
		// The PUK string and the biometric type code go to the native side as given. No length or
		// format check is done here.
		PukInfo pukInfo = new PukInfo(cardSlot.getCode(), puk, bioType.getCode());
		PuklaBlokeKaldir(pukInfo);
		return pukInfo;
	}
	
	/**
	 * <b> Kullanılabilir Bluetooth cihazlarını döner. </b>
	 * @return Bluetooth cihazlarını içeren {@link BluetoothDevices} nesnesi
	 * @see BluetoothDeviceInfo
	 * @see BluetoothDevices
	 */
	public static BluetoothDevices bluetoothCihazlariniAl() {
		// Delegates to BluetoothOperations and does not call the native BluetoothCihazlariniAl
		// declared above, so the returned type is BluetoothDevices and not NBluetoothDevices.
		return BluetoothOperations.getAvailableBluetoothDevices();
	}
	
	/**
	 * <b> Verilen Bluetooth cihazına bağlanır. </b> <br><br>
	 * {@code returnCode ve errorMessage} alanları incelenerek işlemin başarılı olup olmadığı anlaşılabilir.<br>
	 * @param bluetoothDeviceInfo - Bağlanılacak cihaz bilgisini içeren nesne
	 * @return Sonuç dönüşünü içeren nesne
	 * @see NBluetoothDeviceInfo
	 * @see BluetoothDeviceInfo
	 */
	public static OperationInfo bluetoothCihazinaBaglan(BluetoothDeviceInfo bluetoothDeviceInfo) {
		// The public BluetoothDeviceInfo is wrapped in an NBluetoothDeviceInfo for the native
		// call. The caller reads the result from the returned wrapper, not from the argument.
		NBluetoothDeviceInfo info = new NBluetoothDeviceInfo(bluetoothDeviceInfo);
		BluetoothCihazinaBaglan(info);
		return info;
	}
	
	/**
	 * <b> Verilen Bluetooth cihazının bağlantısını keser </b> <br><br>
	 * {@code returnCode ve errorMessage} alanları incelenerek işlemin başarılı olup olmadığı anlaşılabilir.<br>
	 * @param bluetoothDeviceInfo - Bağlantısı kesilecek cihaz bilgisini içeren nesne
	 * @return Sonuç dönüşünü içeren nesne
	 * @see NBluetoothDeviceInfo
	 * @see BluetoothDeviceInfo
	 */
	public static OperationInfo bluetoothCihaziBaglantiKes(BluetoothDeviceInfo bluetoothDeviceInfo) {
		NBluetoothDeviceInfo info = new NBluetoothDeviceInfo(bluetoothDeviceInfo);
		BluetoothCihaziBaglantiKes(info);
		return info;
	}
	
	/**
	 * <b>Verilen tipte KEC testi çalıştırır. </b>
	 * @param kecTestType - Çalıştırılacak test tipi
	 * @return {@code KecTestInfo- returnCode- errorMessage}
	 */
	public static OperationInfo kecTest(KecTestType kecTestType) {
		// Only the test type code is sent. The outcome is read from returnCode and errorMessage on
		// the returned object.
		KecTestInfo ktInfo = new KecTestInfo(kecTestType.getCode());
		KecTest(ktInfo);
		return ktInfo;
	}
	
	/**
	 * <b>Alınan özet verisini imzalar. </b> <br><br>
	 * @param cardSlot - CardSlot reference
	 * @param digestData - imzalanacak veri (byte array olarak) 
	 * @return İmza sonucunu içeren {@link SignDigestInfo} nesnesi
	 */
	public static SignDigestInfo ozetVerisiImzala(CardSlot cardSlot, byte[] digestData) {
		// digestData is not checked for null or length here. Its validation, if any, happens in
		// the native call.
		SignDigestInfo signDigestInfo = new SignDigestInfo(cardSlot.getCode(), digestData);
		OzetVerisiImzala(signDigestInfo);
		return signDigestInfo;
	}
	

	/**
	 * Unlike the other card wrappers, this passes the CardSlot itself and not its code.
	 * commandData is not checked here.
	 */
	public static RawCommandInfo komutGonder(CardSlot cardSlot, byte[] commandData) {
		RawCommandInfo commandInfo = new RawCommandInfo(cardSlot, commandData);
		KomutGonder(commandInfo);
		return commandInfo;
	}
	

	/**
	 * The native call fills the SCFileInfo, and the caller receives a new ReadSCFileInfo built
	 * from it instead of the filled object itself. fid is passed through as given.
	 */
	public static ReadSCFileInfo karttanDosyaOku(CardSlot cardSlot, String fid) {
		SCFileInfo sCFileInfo = new SCFileInfo(cardSlot.getCode() , fid);
		KarttanDosyaOku(sCFileInfo);
		return new ReadSCFileInfo(sCFileInfo);
	}
	

	
	public static EncRawCommandInfo sifreliKomutGonder(byte[] encCmdData) {
		EncRawCommandInfo encCmdInfo = new EncRawCommandInfo(encCmdData);
		SifreliKomutGonder(encCmdInfo);
		return encCmdInfo;
	}

	/**
	 * Maps an interrupt code to the name of one of the private static callback methods at the end
	 * of this class. That name is handed to the native library through RegisterCB, so renaming
	 * callbackAll, callbackCard, callbackKeyPad or callbackInterface means changing these strings
	 * too. Codes -1, 0, 1 and 2 are handled explicitly, and any other code falls back to
	 * "callbackAll".
	 */
	private static String getCBFuncName(InterruptType iType) {
		String funcName = "";
		switch(iType.getCode())	{
		   case -1 :
		      funcName = "callbackAll";
		      break; 
		   case 0 : 
			   funcName = "callbackCard";
		      break; 
		   case 1 : 
			   funcName = "callbackKeyPad";
		      break;
		   case 2 : 
			   funcName = "callbackInterface";
		      break; 
		   default :
			   funcName = "callbackAll";
		}
		return funcName;
	}
	
	/**
	 * Kayıtlı tüm callbackAll handler'larını çağırır.
	 * @param interruptParam
	 */
	private static void callbackAll(byte[] interruptParam) {
		// this method is called by native code..
		if (allIntHandlers.size() > 0) {
			// Handlers run in registration order on whatever thread the native library uses for
			// the callback. If one handler throws, the handlers after it are skipped and the
			// exception leaves this method back to the native caller. The same applies to the
			// other three dispatch loops below.
			for (IKecInterrupt handler : allIntHandlers) {
				handler.callbackAll(interruptParam);
			}			
		}
		
	}
	
	/**
	 * Kayıtlı tüm callbackCard handler'larını çağırır.
	 * @param interruptParam
	 */
	private static void callbackCard(byte[] interruptParam) {
		// this method is called by native code..
		if (cardIntHandlers.size() > 0) {
			for (IKecInterrupt handler : cardIntHandlers) {
				handler.callbackCard(interruptParam);
			}			
		}
	}
	
	/**
	 * Kayıtlı tüm callbackKeyPad handler'larını çağırır.
	 * @param interruptParam
	 */
	private static void callbackKeyPad(byte[] interruptParam) {
		// this method is called by native code..
		if (keypadIntHandlers.size() > 0) {
			for (IKecInterrupt handler : keypadIntHandlers) {
				handler.callbackKeyPad(interruptParam);
			}			
		}
	}
	
	/**
	 * Kayıtlı tüm callbackInterface handler'larını çağırır.
	 * @param interruptParam
	 */
	private static void callbackInterface(byte[] interruptParam) {
		// this method is called by native code..
		if (interfaceIntHandlers.size() > 0) {
			for (IKecInterrupt handler : interfaceIntHandlers) {
				handler.callbackInterface(interruptParam);
			}			
		}
	}

}
