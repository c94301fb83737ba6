package tr.gov.norverix.uekae.esya.api.webservice.mssclient.turkcell.status;

import com.turkcelltech.mobilesignature.validation.soap.MSS_StatusQueryBindingStub;
import com.turkcelltech.mobilesignature.validation.soap.MSS_StatusQueryServiceLocator;

import java.math.BigInteger;
import java.util.Calendar;

import org.apache.axis.types.NCName;
import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.MSS_StatusReqType;
import org.etsi.uri.TS102204.v1_1_2.MSS_StatusRespType;
import org.etsi.uri.TS102204.v1_1_2.MeshMemberType;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractTypeAP_Info;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractTypeMSSP_Info;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.common.lcns.LE;
import tr.gov.norverix.uekae.esya.api.common.lcns.LV;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.status.IStatusRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.status.IStatusResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;

/**
 * Bir imza islemi icin gonderilen mesajin durumunu sorgulayan taraf tarafindan gonderilen istek
 */
public class TurkcellStatusRequest implements IStatusRequest {

	Logger logger = LoggerFactory.getLogger(TurkcellStatusRequest.class);

	/**
	 * Imza islemi ile ilgili MSS parametalerini tutan nesne.
	 */
	private MSSParams params;

	/**
	 * Turkcell status sorgulama sunucusuna istek gonderen nesne.
	 */
	MSS_StatusQueryBindingStub binding;

	/**
	 * Turkcell servisinin karsilamakta oldugu durum sorgulama istegi nesnesi.
	 */
	private MSS_StatusReqType statusRequest = new MSS_StatusReqType();

	/**
	 * Log mesajlari ve servis ozellik anahtarlari; kodlanmis halde tutulur ve
	 * sinif yuklenirken cozulur.
	 */
	private static final String[] MESSAGES;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "" };
		MESSAGES = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int mask;
				switch (pos % 5) {
				case 0:
					mask = 59;
					break;
				case 1:
					mask = 98;
					break;
				case 2:
					mask = 17;
					break;
				case 3:
					mask = 96;
					break;
				default:
					mask = 81;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
			}
			MESSAGES[index] = new String(chars).intern();
		}
	}

	/**
	 * Turkcell servisine MSSParams ile gelen parametreler un-marshall
	 * islemi yapilip set edilir.
	 *
	 * @param aParams
	 *            Turkcell servisine gonderilerek imza olusturtulacak belge ile
	 *            ilgili parametreler.
	 * @throws ESYAException
	 */
	public TurkcellStatusRequest(final MSSParams aParams) throws ESYAException {
		// Imzalama baglanti noktasinin guncel lisansi kontrol ediliyor.
		try {
			LV.getInstance().checkLD(LV.Urunler.MOBILIMZA);
		} catch (LE le) {
			throw new ESYARuntimeException(MESSAGES[4]
					+ le.getMessage());
		}

		try {
			logger.debug(MESSAGES[1]);

			MSS_StatusQueryServiceLocator locator = new MSS_StatusQueryServiceLocator();

			// Turkcell sunulurken MSSP adresine erisilerek baglanti nesnesi
			// olusturulur.
			String statusQueryUrl = aParams.getMsspStatusQueryUrl();
			if ((statusQueryUrl != null)) {
				locator.setMSS_StatusPortEndpointAddress(statusQueryUrl);
			}
			binding = (MSS_StatusQueryBindingStub) locator
					.getMSS_StatusPort();

			Integer timeOut = aParams.getConnectionTimeoutMs();
			if (timeOut > 0) {
				binding.setTimeout(timeOut);
			}

			// Gelen mesajin alanlari Turkcell in anlayacagi hale getirilir.
			setMSSParams(aParams);
			logger.debug(MESSAGES[3]);
		} catch (Exception e) {
			final String mesaj = MESSAGES[2];
			logger.error(mesaj, e);
			throw new ESYAException(mesaj, e);
		}
	}

	/**
	 * Servis nesneleri tekrar yaratilmadan, sadece sunucuya yollanacak parametreler setleniyor
	 * 
	 * @param aParams
	 * 
	 */
	public void setMSSParams(final MSSParams aParams) {
		params = aParams;
		try {
			fillRequest();
		} catch (Exception e) {
			logger.error(MESSAGES[0], e);
		}
	}

	/**
	 * MSSParams private degiskeninin, <code>statusRequest</code> nesnesine uygun halde set edilir.
	 * @throws URI.MalformedURIException
	 */
	private void fillRequest() throws URI.MalformedURIException {
		statusRequest.setMajorVersion(new BigInteger(params.get_majorVersion()));
		statusRequest.setMinorVersion(new BigInteger(params.get_minorVersion()));
		
		MessageAbstractTypeAP_Info ap_info = new MessageAbstractTypeAP_Info();
		ap_info.setAP_ID(new URI(params.get_apId()));
		ap_info.setAP_PWD(params.get_pwd());
		ap_info.setInstant(Calendar.getInstance());
		statusRequest.setAP_Info(ap_info);
		
		MessageAbstractTypeMSSP_Info info = new MessageAbstractTypeMSSP_Info();
		MeshMemberType ati = new MeshMemberType();
		ati.setDNSName(params.get_dnsName());
		info.setMSSP_ID(ati);
		statusRequest.setMSSP_Info(info);
	}

	/**
	 * Turkcell a durum sorgulama istegi gonderecek servisin adresi belirlenir.
	 * 
	 * @param aServiceUrl
	 *            uzak taraftaki servisin url adresi.
	 */
	public void setServiceUrl(final String aServiceUrl) {
		binding._setProperty(
				MESSAGES[5],
				aServiceUrl);
	}

	/**
	 * Verilen MSSP ve AP islem numaralari ile durum sorgulama istegi
	 * gonderilir.
	 * 
	 * @param aMsspTransId
	 *            MSSP transaction id
	 * @param aApTransId
	 *            AP transaction id
	 * @return Gelen mesajin sonucunun islendigi nesne.
	 * @throws ESYAException
	 */
	public IStatusResponse sendRequest(String aMsspTransId, String aApTransId)
			throws ESYAException {
		statusRequest.setMSSP_TransID(new NCName(aMsspTransId));
		statusRequest.getAP_Info().setAP_TransID(new NCName(aApTransId));

		IStatusResponse tsr;
		try {
			logger.debug(MESSAGES[6]);
			MSS_StatusRespType mssRespType = binding
					.MSS_StatusQuery(statusRequest);
			logger.debug(MESSAGES[8]);
			tsr = new TurkcellStatusResponse(mssRespType);
		}  catch (Exception e) {
			final String mesaj = MESSAGES[7];
			logger.error(mesaj, e);
			throw new ESYAException(mesaj, e);
		}
		return tsr;
	}
}
