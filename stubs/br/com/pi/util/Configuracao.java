// Stand-in for outside code that can't be had (the maker's shared library), written from its callers.
package br.com.pi.util;

import java.util.Properties;

/**
 * Settings shared by the whole program. It starts empty; at start-up the program copies every
 * row of the configuracao table into it with set(chave, valor).
 */
public final class Configuracao {

    private static final Configuracao instancia = new Configuracao();

    private final Properties propriedades = new Properties();

    private Configuracao() {
    }

    public static Configuracao getInstancia() {
        return instancia;
    }

    /**
     * A null value removes the key.
     */
    public void set(String chave, String valor) {
        if (valor == null) {
            propriedades.remove(chave);
        } else {
            propriedades.setProperty(chave, valor);
        }
    }

    /**
     * True only for the text "true" (any case); false when the key is absent.
     */
    public boolean getBoolean(String chave) {
        String valor = propriedades.getProperty(chave);
        return valor != null && Boolean.parseBoolean(valor.trim());
    }

    /**
     * Throws NumberFormatException when the key is absent or not a whole number.
     */
    public int getInteger(String chave) {
        String valor = propriedades.getProperty(chave);
        if (valor == null) {
            throw new NumberFormatException("Configuração não encontrada: " + chave);
        }
        return Integer.parseInt(valor.trim());
    }

    /**
     * Returns padrao when the key is absent or not a whole number.
     */
    public int getInteger(String chave, int padrao) {
        try {
            return getInteger(chave);
        } catch (NumberFormatException ex) {
            return padrao;
        }
    }

    /**
     * The settings themselves, not a copy.
     */
    public Properties getPropiedades() {
        return propriedades;
    }
}
