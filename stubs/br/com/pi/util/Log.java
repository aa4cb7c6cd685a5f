// Stand-in for outside code that can't be had (the maker's shared library), written from its callers.
package br.com.pi.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Static log calls handed on to java.util.logging. The origin (an object or a class) names the
 * logger; a message left blank is replaced by the exception text.
 */
public final class Log {

    private static final String LOGGER_PADRAO = "br.com.pi";
    private static final Log instancia = new Log();

    private Log() {
    }

    public static Log getInstancia() {
        return instancia;
    }

    /**
     * Applies the java.util.logging entries found among the settings: "handlers", keys ending in
     * ".level" (for example "br.com.pi.level" = "FINE") and keys starting with
     * "java.util.logging.". Any other key is ignored, and logging settings not given keep their
     * current value.
     */
    public void carregarPropriedades(Properties propriedades) {
        Properties configuracaoLog = new Properties();
        for (String chave : propriedades.stringPropertyNames()) {
            if (chave.equals("handlers") || chave.endsWith(".level") || chave.startsWith("java.util.logging.")) {
                configuracaoLog.setProperty(chave, propriedades.getProperty(chave));
            }
        }
        if (configuracaoLog.isEmpty()) {
            return;
        }
        try {
            ByteArrayOutputStream saida = new ByteArrayOutputStream();
            configuracaoLog.store(saida, null);
            LogManager.getLogManager().updateConfiguration(new ByteArrayInputStream(saida.toByteArray()),
                    chave -> (valorAntigo, valorNovo) -> valorNovo != null ? valorNovo : valorAntigo);
        } catch (IOException ex) {
            erro(Log.class, "Erro ao carregar as propriedades do log.", ex);
        }
    }

    public static void info(Object origem, String mensagem) {
        registrar(Level.INFO, origem, mensagem, null);
    }

    public static void erro(Object origem, String mensagem) {
        registrar(Level.SEVERE, origem, mensagem, null);
    }

    public static void erro(Object origem, Throwable excecao) {
        registrar(Level.SEVERE, origem, null, excecao);
    }

    public static void erro(Object origem, String mensagem, Throwable excecao) {
        registrar(Level.SEVERE, origem, mensagem, excecao);
    }

    public static void erro(Object origem, Throwable excecao, String mensagem) {
        registrar(Level.SEVERE, origem, mensagem, excecao);
    }

    /**
     * Exception first and no origin, as in Log.erro(ex, "Erro ao carregar dados na tela!").
     */
    public static void erro(Throwable excecao, String mensagem) {
        registrar(Level.SEVERE, null, mensagem, excecao);
    }

    private static void registrar(Level nivel, Object origem, String mensagem, Throwable excecao) {
        String texto = mensagem;
        if (texto == null || texto.trim().isEmpty()) {
            texto = String.valueOf(excecao);
        }
        Logger.getLogger(nomeLogger(origem)).log(nivel, texto, excecao);
    }

    private static String nomeLogger(Object origem) {
        if (origem == null) {
            return LOGGER_PADRAO;
        }
        if (origem instanceof Class) {
            return ((Class<?>) origem).getName();
        }
        return origem.getClass().getName();
    }
}
