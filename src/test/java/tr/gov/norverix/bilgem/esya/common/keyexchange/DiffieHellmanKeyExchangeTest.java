/*
 * Runs two DiffieHellmanKeyExchange instances through a full exchange. In order, each generates
 * keys, takes the other's public key, and derives the shared secret. A WsObject serialized with
 * JSonWrapper's Gson is encrypted by the sender and, once decrypted by the receiver, must give the
 * same message type and data. Flipping one bit of the ciphertext must make decryptMessage throw
 * ESYAException.
 */
package tr.gov.norverix.bilgem.esya.common.keyexchange;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.bilgem.esya.common.messages.WsObject;
import tr.gov.norverix.bilgem.esya.common.transfer.MessageType;
import tr.gov.norverix.bilgem.esya.common.util.JSonWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

class DiffieHellmanKeyExchangeTest {

    @Test
    void twoPartiesExchangeAnEncryptedJsonMessageAndAnAlteredOneFails() throws Exception {
        DiffieHellmanKeyExchange sender = new DiffieHellmanKeyExchange();
        DiffieHellmanKeyExchange receiver = new DiffieHellmanKeyExchange();
        sender.generateKeys();
        receiver.generateKeys();
        // Both sides generate keys before taking the peer object here, and neither derives the
        // secret until both public keys are set.
        sender.setReceivePublicKey(receiver);
        receiver.setReceivePublicKey(sender);
        sender.generateCommonSecretKey();
        receiver.generateCommonSecretKey();

        WsObject message = new WsObject();
        message.setMessageType(MessageType.COMMAND_APDU.ordinal());
        message.setSignedData(new byte[] {0x00, (byte) 0xA4, 0x04, 0x00});
        Gson gson = JSonWrapper.constructGson();
        byte[] plain = gson.toJson(message).getBytes(StandardCharsets.UTF_8);

        byte[] encrypted = sender.encryptMessage(plain);
        WsObject received = gson.fromJson(new String(receiver.decryptMessage(encrypted), StandardCharsets.UTF_8), WsObject.class);
        assertEquals(MessageType.COMMAND_APDU.ordinal(), received.getMessageType());
        assertArrayEquals(message.getSignedData(), received.getSignedData());

        // Flips the lowest bit of the middle byte. For a 64-byte ciphertext, that is byte 32.
        encrypted[encrypted.length / 2] ^= 1;
        // The altered ciphertext must be rejected with an exception rather than decrypt to
        // different bytes.
        assertThrows(ESYAException.class, () -> receiver.decryptMessage(encrypted));
    }
}
