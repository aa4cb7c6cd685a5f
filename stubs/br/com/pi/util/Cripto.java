// Stand-in for outside code that can't be had (the maker's shared library), written from its callers.
// The password in hibernate.cfg.xml is read as Base64: store the Base64 of the password there
// (for example "c2VuaGE=" for "senha").
package br.com.pi.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Cripto {

    private Cripto() {
    }

    /**
     * Decodes the Base64 text from hibernate.cfg.xml into the real password (UTF-8). A missing
     * password (null) stays null; text that is not Base64 throws IllegalArgumentException.
     */
    public static String decriptarSenha(String senhaCriptografada) {
        if (senhaCriptografada == null) {
            return null;
        }
        byte[] senha = Base64.getDecoder().decode(senhaCriptografada.trim());
        return new String(senha, StandardCharsets.UTF_8);
    }
}
