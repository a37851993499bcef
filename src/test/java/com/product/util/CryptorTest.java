/*
 * Checks the PIN encryption round trip, with DeviceKeyStore installed before each test. Text
 * encrypted by one Cryptor decrypts with a fresh Cryptor only when given the same IV string and
 * unchanged ciphertext. A second encryption is expected to replace the key, so earlier ciphertext
 * stops decrypting. Clearing the store's keys turns decryption into a KeyStoreException.
 */
package com.product.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.common.activities.DeviceKeyStore;
import java.io.IOException;
import java.security.KeyStoreException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored PIN of the biometric login: encrypted under the key store's key, readable only with its IV. */
@RunWith(RobolectricTestRunner.class)
public class CryptorTest {

    @Before
    public void keyStore() {
        // Runs before each test so every Cryptor finds a key store. The second test clears its
        // KEYS map to reach the no-key case.
        DeviceKeyStore.install();
    }

    @Test
    public void pinDecryptsWithItsIvOnlyAndUnchanged() throws Exception {
        Cryptor cryptor = new Cryptor();
        cryptor.setIv();
        String pin = cryptor.encryptText("2580");
        String iv = cryptor.getIv_string();
        assertEquals("2580", new Cryptor().decryptText(pin, iv));

        Cryptor other = new Cryptor();
        other.setIv();
        assertThrows(IOException.class, () -> new Cryptor().decryptText(pin, other.getIv_string()));
        // Swaps the first character between A and B, so the result always differs from the
        // original while keeping its length.
        String changed = (pin.charAt(0) == 'A' ? "B" : "A") + pin.substring(1);
        assertThrows(IOException.class, () -> new Cryptor().decryptText(changed, iv));
    }

    @Test
    public void aNewPinReplacesTheKeyAndWithoutAKeyNothingDecrypts() throws Exception {
        // No setIv call here: after encryptText alone, getIv_string is expected to return the IV
        // needed for decryption.
        Cryptor first = new Cryptor();
        String old = first.encryptText("1357");
        String oldIv = first.getIv_string();
        Cryptor second = new Cryptor();
        String pin = second.encryptText("2580");
        assertThrows(IOException.class, () -> new Cryptor().decryptText(old, oldIv));
        assertEquals("2580", new Cryptor().decryptText(pin, second.getIv_string()));

        DeviceKeyStore.KEYS.clear();
        assertThrows(KeyStoreException.class, () -> new Cryptor().decryptText(pin, second.getIv_string()));
    }
}
