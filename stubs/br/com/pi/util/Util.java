// Stand-in for outside code that can't be had (the maker's shared library), written from its callers.
package br.com.pi.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shared formats and small conversions. The formats are plain java.text objects and, like them,
 * not safe for use by two threads at the same moment.
 */
public final class Util {

    private static final Locale PT_BR = Locale.forLanguageTag("pt-BR");

    /** Money, e.g. 1234.5 as "1.234,50". Screens read it back by removing "." and turning "," into ".". */
    public static final DecimalFormat FMT_PRECO = criarFormatoNumero("#,##0.00");
    /** Quantity, e.g. 2.5 as "2,500". */
    public static final DecimalFormat FMT_QTDE = criarFormatoNumero("#,##0.000");

    public static final SimpleDateFormat FORMATO_DATA = new SimpleDateFormat("dd/MM/yyyy");
    public static final SimpleDateFormat FORMATO_DATA_HORA = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    /** Date as pasted into SQL text, e.g. 2024-03-07. */
    public static final SimpleDateFormat FORMATO_DATA_BANCO = new SimpleDateFormat("yyyy-MM-dd");

    private Util() {
    }

    private static DecimalFormat criarFormatoNumero(String padrao) {
        DecimalFormat formato = new DecimalFormat(padrao, DecimalFormatSymbols.getInstance(PT_BR));
        formato.setRoundingMode(RoundingMode.HALF_UP);
        return formato;
    }

    /**
     * Reads dot-decimal text such as "1234.56". Null or blank text (an empty screen field) gives
     * null: the screens that need a number put BigDecimal.ZERO in place of an empty field
     * themselves, and frete is shown as zero when null. Text that is not a number throws
     * NumberFormatException.
     */
    public static BigDecimal toBigDecimal(String texto) {
        if (texto == null || texto.trim().isEmpty()) {
            return null;
        }
        return new BigDecimal(texto.trim());
    }

    /**
     * The same day at 00:00:00.000. A null date gives null.
     */
    public static Date zerarHoraMinutoSegundoData(Date data) {
        return ajustarHora(data, 0, 0, 0, 0);
    }

    /**
     * The same day at 23:59:59.999, whatever time the date carries. A null date gives null.
     */
    public static Date adicionarHoraMinutoSegundoFimDiaData(Date data) {
        return ajustarHora(data, 23, 59, 59, 999);
    }

    private static Date ajustarHora(Date data, int hora, int minuto, int segundo, int milissegundo) {
        if (data == null) {
            return null;
        }
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(data);
        calendario.set(Calendar.HOUR_OF_DAY, hora);
        calendario.set(Calendar.MINUTE, minuto);
        calendario.set(Calendar.SECOND, segundo);
        calendario.set(Calendar.MILLISECOND, milissegundo);
        return calendario.getTime();
    }

    /**
     * Two decimal places, as the SQL of the DAOs does: arredondar true rounds half up like
     * round(x, 2) (3.715 gives 3.72); false cuts the rest like trunc(x, 2) (3.719 gives 3.71).
     */
    public static BigDecimal arredondarTruncarValor(BigDecimal valor, boolean arredondar) {
        return valor.setScale(2, arredondar ? RoundingMode.HALF_UP : RoundingMode.DOWN);
    }
}
