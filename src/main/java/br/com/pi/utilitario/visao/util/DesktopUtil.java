package br.com.pi.utilitario.visao.util;

import br.com.pi.utilitario.visao.MensagemErro;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public final class DesktopUtil
{

    public final static String CAMINHO_ICONE_UTILITARIO = "recursos/core/botoes/utilitario.png";
    public final static Color COR_AZUL_PADRAO = new Color(0, 0, 128);

    private DesktopUtil() {

    }

    public static boolean confirmarOperacao(JDialog parente,String mensagem)
    {
        Object[] OPTIONS_CONFIRMACAO = {"SIM","NÃO"};
        try
        {
            // "SIM" is the first option, so choosing it returns index 0, which equals YES_OPTION.
            // Closing the dialog returns CLOSED_OPTION and counts as no.
            int resp = JOptionPane.showOptionDialog(parente, mensagem, "Mercado Logic",
                                                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, 
                                                    OPTIONS_CONFIRMACAO, 0);

            return resp == JOptionPane.YES_OPTION;
        } catch (Exception ex)
        {
            // Any failure while showing the dialog is printed and treated as a refusal.
            ex.printStackTrace();
        }

        return false;
    }

    public static void msgErroOperacao(JDialog form)
    {
        JOptionPane.showMessageDialog(form, "Ocorreu um erro durante a operação.",
                                      "Mercado Logic", JOptionPane.ERROR_MESSAGE);
    }

    public static void apresentarMensagem(JDialog parente,String mensagem)
    {
    JOptionPane.showMessageDialog(parente, mensagem, "Mercado Logic",
                                  JOptionPane.WARNING_MESSAGE);
    }

    public static void msgErro(JDialog dialog, Exception ex)
    {
        new MensagemErro(dialog, ex);
    }

    public static void msgErroBancoDeDados(JFrame frame, Exception ex)
    {
        new MensagemErro(frame, ex);
    }

    public static void msgErro(JDialog dialog, Exception ex,String mensagem)
    {
        new MensagemErro(dialog, ex,mensagem);
    }

    public static void configurarJFormatedTextField(final JFormattedTextField text, final String... pattern)
    {
        text.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                // Strips every mask literal from the text. If spaces remain at either end, the
                // mask was only partly filled and the value is cleared. For example, "12/  /    "
                // with pattern "/" keeps trailing spaces and becomes null.
                String mascara = text.getText();
                
                for (int i = 0; i < pattern.length;i++)
                    if (mascara.contains(pattern[i]))
                        mascara = mascara.replace(pattern[i], "");

                if (mascara.trim().length() < mascara.length())
                    text.setValue(null);
            }
        });
    }

    /**
     * Lengths 8 and 14 weight odd positions by 3; length 13 weights even positions. Length 12 is
     * accepted unchecked, and any other length is refused. A non-digit throws
     * NumberFormatException. Example: "0010000000429" sums to 11, and 1000 - 11 = 989 gives the
     * check digit 9.
     */
    public static boolean validarCodigoBarras(String ean)
    {
        //Soma ponderada dos dígitos do código.
        int soma = 0;

        if (!validarString(ean))
            return false;

        int length = ean.length();

        //Verifica se o tamanho do código EAN é 8 ou 14 para saber que esse é o formato
        // de código de barras EAN8 ou EAN14.
        if (length == 8 || length == 14)
        {
            for (int i = 0; i < length - 1; i++)
            {
                if ((i + 1) % 2 != 0)
                    soma = soma + (Integer.parseInt(ean.substring(i, i + 1)) * 3);
                else
                    soma = soma + Integer.parseInt(ean.substring(i, i + 1));
            }
        } //Verifica se o tamanho do código EAN é 13 para saber que esse é o formato
        // de código de barras EAN13.
        else
            if (length == 13)
        {
            for (int i = 0; i < length - 1; i++)
            {
                if ((i + 1) % 2 == 0)
                    soma = soma + (Integer.parseInt(ean.substring(i, i + 1)) * 3);
                else
                    soma = soma + Integer.parseInt(ean.substring(i, i + 1));
            }
        } else
            if (length == 12)
        {
            return true;
        } else
            return false;

        // The last digit of 1000 - soma is the check digit, which needs soma <= 1000. The largest
        // sum these lengths can reach is 243.
        soma = 1000 - soma;
        String ultimoDigitoEan = ean.substring(ean.length() - 1);
        String somaTotal = String.valueOf(soma);

        //Realiza o teste
        return somaTotal.substring(somaTotal.length() - 1).equals(ultimoDigitoEan);
    }

    /**
     * Builds "001", then idItem left-padded with zeros to nine digits, then a check digit: 13
     * characters. For example, "42" gives "0010000000429". An idItem longer than nine characters
     * gets no padding, and the check digit covers only the first 12 characters.
     */
    public static String gerarCodigoBarras(String idItem)
    {
        StringBuffer codBarra = new StringBuffer();
        String digito = null;
        int soma = 0;

        // Adiciona o prefixo de três dígitos.
        codBarra.append("001");

        // Adiciona os zeros à esquerda para completar nove dígitos
        // no código de barras proprietário.
        // Se o código tiver 1 dígito será necessário adicionar 8 zeros à esquerda.
        for (int i = 1; i <= 9 - idItem.length(); i++)
        {
            codBarra.append("0");
        }

        // Concatena o código de barra proprietário que identifica o produto.
        codBarra.append(idItem);

        // Gera o dígito verificador.
        for (int i = 0; i <= 11; i++)
        {
            //Verifica se a posição é par, se for, então ela será multiplicada por 3 (três).
            if ((i + 1) % 2 == 0)
                soma = soma + (Integer.parseInt(codBarra.substring(i, i + 1)) * 3);
            else
                soma = soma + Integer.parseInt(codBarra.substring(i, i + 1));
        }
        digito = String.valueOf(1000 - soma);
        // Adiciona o dígito verificador no código de barras.
        codBarra.append(digito.substring(digito.length() - 1));
        //Retorna o código de barras gerado.
        return codBarra.toString();
    }

    
    /**
     * False for null, empty and whitespace-only text.
     */
    public static boolean validarString(String text)
    {
        if (text == null || text.trim().length() == 0)
            return false;

        return true;
    }
}
