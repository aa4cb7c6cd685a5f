// Stand-in for outside code that can't be had (the maker's shared library), written from its callers.
package br.com.pi.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public final class MD5Sum {

    private MD5Sum() {
    }

    /**
     * MD5 of the UTF-8 bytes of the text, as 32 lower-case hex digits. For example, "pi" gives
     * "72ab8af56bddab33b269c5964b26620a".
     */
    public static String calculaHashMD5(String texto) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return HexFormat.of().formatHex(md5.digest(texto.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException ex) {
            // Every Java platform is required to provide MD5.
            throw new IllegalStateException(ex);
        }
    }
}
