/*
 * Signs a string payload with HMAC-SHA256 and verifies the resulting tokens. EncodeHMACSHA256
 * builds timestamp|messageID|payload and passes it to EncodeHMACSHA256Step1, which prepends the
 * hex MAC and Base64-encodes the whole. DecodeHMACSHA256 reverses this: it re-encodes the part
 * after the signature and accepts the token only if the result matches the input.
 */
package com.dratara;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class DRATARA
{
    /**
     * Returns null when the input does not decode to more than 64 characters or when the
     * recomputed token differs; otherwise it returns a filled RXHMACSHA256Data.
     */
    public static RXHMACSHA256Data DecodeHMACSHA256(String aValue) {
        RXHMACSHA256Data dataObj = null;

        byte[] decodedData = Base64.decode(aValue, Base64.DEFAULT);
        if (decodedData != null) {
            String tmpStr = new String(decodedData);

            if (tmpStr.length() > 64) {
                String sigStr = tmpStr.substring(0, 64);
                String srcStr = tmpStr.substring(64);
                String newSigStr = EncodeHMACSHA256Step1(srcStr);
                Charset utf8 = Charset.forName("UTF-8");
                // Compares the whole encoded token, not just the signature, in constant time, so
                // any change to the payload, the signature or the Base64 text fails the check.
                if (MessageDigest.isEqual(aValue.getBytes(utf8), newSigStr.getBytes(utf8))) {
                    dataObj = new RXHMACSHA256Data()     ;
                    dataObj.rxHash  = sigStr            ;
                    String[] pieces = srcStr.split("\\|"); // RegEx

                    for (int i = 0; i < pieces.length; i++) {
                        // Only the first two pipe-separated fields are read; any that are missing
                        // stay empty.
                        if (i==0) dataObj.rxTimestamp = pieces[i];
                        else
                        if (i==1) dataObj.rxMessageID = pieces[i];
                    }

                    // rxData is cut by length rather than taken from pieces, so pipes inside the
                    // payload survive; e.g. 64 + 14 + 1 + 29 + 1 = 109 characters are skipped.
                    int removeLen = 64                              ;  // remove Signature (SHA-256 length)
                    removeLen += dataObj.rxTimestamp.length()       ;  // remove Timestamp
                    removeLen += 1                                  ;  // remove Delimiter
                    removeLen += dataObj.rxMessageID.length()       ;  // remove Message ID
                    removeLen += 1                                  ;  // remove Delimiter
                    dataObj.rxData = tmpStr.substring(removeLen);
                }
            }
        }

        return dataObj;
    }

    /**
     * If the HMAC setup throws, sigStr stays empty, so only the Base64 of aValue is returned.
     */
    static String EncodeHMACSHA256Step1(String aValue) {
        String sigStr = "";
        try {
            // signing key
            char[] signKeyChars = {'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};
            String signKey = new String(signKeyChars);

            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(signKey.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] sigByte = sha256_HMAC.doFinal(aValue.getBytes());
            // The 32 MAC bytes become 64 lowercase hex characters, the length the decoder splits
            // on.
            sigStr = sigStr + new String(Hex.encodeHex(sigByte));
            sigStr = sigStr.replace(" ", "");   // remove white space
            sigStr = sigStr.replace("<", "");   // remove <
            sigStr = sigStr.replace(">", "");   // remove >
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        String newStr = sigStr + aValue;
        return Base64.encodeToString(newStr.getBytes(), Base64.DEFAULT);
    }

    public static String EncodeHMACSHA256(String aValue, String aMerchantID) {
        String tmpStr       = aValue    ;
        String merchantID   = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getDefault());
        // Yields 14 digits, yyyyMMddHHmmss, in the device time zone.
        String timeStampStr = sdf.format(new Date()).replace(" ","").replace("-","").replace(":","");

        merchantID = aMerchantID;
        if (merchantID == null) merchantID = "";
        // The merchant ID is forced to 12 characters: "42" is padded to "000000000042", and longer
        // values are cut to their first 12.
        if (merchantID.length() == 0)
            merchantID = "123456789012";
        if (merchantID.length() < 12)
            merchantID = RXString.padLeft(merchantID, "000000000000");
        else
        if (merchantID.length() > 12)
            merchantID = merchantID.substring(0, 12);

        // nextInt(900) gives 0–899, so numRand is 100–999 and always has three digits.
        int numRand  =   (new Random().nextInt(900)+100);
        String rndStr = RXString.formatValue(numRand, 3);
        String messageIDStr = merchantID + timeStampStr + rndStr;
        tmpStr = timeStampStr + "|" + messageIDStr + "|" + tmpStr;

        return EncodeHMACSHA256Step1(tmpStr);
    }
}
