/*
 * Restricts and reformats what a Swing text document accepts, based on a format code fixed at
 * construction. insertString is the single entry point. Plain and numeric formats insert at the
 * caret within a length limit, while the monetary, stock and three-decimal formats rebuild the
 * whole text from its digits on every insertion. remove deletes the range and then, for every
 * format except text and numeric-with-dot, strips separators and feeds the remaining digits back
 * through insertString so the mask is rebuilt.
 */
package br.com.pi.utilitario.visao.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public final class FormatadorCampo extends PlainDocument
{
    /**
     * For plain formats this is the maximum length after insertion; for the decimal formats, the
     * text already shown, separators included, must be shorter than this before a new digit is
     * taken.
     */
    private int maxlength;
    private String tipoFormato;
    /**
     * Read only by the numeric format, to allow a 0 typed at the start of the field.
     */
    private boolean utilizarZeroInicial;
    /**
     * When false, plain insertions are upper-cased.
     */
    private boolean utilizarMinusculo;

    public final static String FORMATO_NUMERICO = "NUMERO";
    public final static String FORMATO_NUMERO_PONTO = "NUMERO_PONTO";
    public final static String FORMATO_MONETARIO = "MONETARIO";
    public final static String FORMATO_ESTOQUE = "ESTOQUE";
    public final static String FORMATO_TEXTO = "TEXTO";
    public final static String FORMATO_TRES_DECIMAIS = "FORMATO_TRES_DECIMAIS";

    public FormatadorCampo(int maxLength,String tipoFormato)
    {
        this.maxlength = maxLength;
        this.tipoFormato = tipoFormato;
    }

    public FormatadorCampo(int maxLength,boolean utilizarMinusculo,String tipoFormato)
    {
        this.maxlength = maxLength;
        this.utilizarMinusculo = utilizarMinusculo;
        this.tipoFormato = tipoFormato;
    }

    public FormatadorCampo(int maxLength,String tipoFormato,boolean utilizarZeroInicial)
    {
        this.maxlength = maxLength;
        this.tipoFormato = tipoFormato;
        this.utilizarZeroInicial = utilizarZeroInicial;
    }
    

    @Override
    public void insertString(int offset,String conteudo,AttributeSet atributos) throws BadLocationException
    {
        if(conteudo == null) return;
        
        // tipoFormato must not be null, because equals is called on it here.
        if (tipoFormato.equals(FORMATO_NUMERO_PONTO) && !validar(conteudo,"."))
            return;

        // Only a lone apostrophe is refused; a pasted string that contains one still passes.
        if(FORMATO_TEXTO.equals(tipoFormato) && conteudo.equals("'"))
            return;

        if (FormatadorCampo.FORMATO_MONETARIO.equals(tipoFormato))
        {
            if (!validar(conteudo,","))
                return;

            // The limit is checked against the text already shown, so the digit that is added can
            // still push the result past maxlength.
            String texto = getText(0,getLength());

            if (texto.length() < maxlength){
                // The document is cleared and the new content is always appended after the
                // existing digits, whatever the offset, so the number fills from the right.
                super.remove(0,getLength());
                texto = texto.replace(".","").replace(",","");
                StringBuffer s = new StringBuffer(texto + conteudo);
                if (s.length() > 0)
                {
                    // Drops a padding zero when typing past offset 0; the re-insert from remove
                    // uses offset 0 and keeps the zero.
                    if (s.charAt(0) == '0' && offset != 0)
                        s.deleteCharAt(0);

                    // Pads to at least three digits so that two decimals and one integer digit
                    // exist. Example: "0,05" plus "3" gives "0053", the zero is dropped to give
                    // "053", and the comma then gives "0,53".
                    if (s.length() < 1)
                        s.insert(0,"000");
                    else if (s.length() < 2)
                        s.insert(0,"00");
                    else if (s.length() < 3)
                        s.insert(0,"0");

                    if (!conteudo.contains(","))
                        s.insert(s.length() - 2,",");

                    // Inserts thousands dots every three integer digits. Example: "123456" becomes
                    // "1234,56", whose length 7 exceeds 6, so a dot at index 1 gives "1.234,56".
                    if (s.length() > 6 && !conteudo.contains("."))
                        s.insert(s.length() - 6,".");

                    if (s.length() > 10 && !conteudo.contains("."))
                        s.insert(s.length() - 10,".");

                    if (s.length() > 14 && !conteudo.contains("."))
                        s.insert(s.length() - 14,".");

                    super.insertString(0,s.toString(),atributos);
                }
            }
        } else if(tipoFormato.equals(FORMATO_ESTOQUE))
        {
            if(!validar(conteudo,","))
                return;
            // Uses the monetary scheme with four decimals: pads to five digits, puts the comma
            // before the last four, and adds dots past lengths 8 and 12.
            String texto = getText(0,getLength());
            if (texto.length() < maxlength)
            {
                super.remove(0,getLength());
                texto = texto.replace(".","").replace(",","");
                StringBuffer s = new StringBuffer(texto + conteudo);
                if (s.length() > 0)
                {
                    if (s.charAt(0) == '0' && offset != 0)
                        s.deleteCharAt(0);

                    if (s.length() < 1)
                        s.insert(0,"00000");
                    else if (s.length() < 2)
                        s.insert(0,"0000");
                    else if (s.length() < 3)
                        s.insert(0,"000");
                    else if (s.length() < 4)
                        s.insert(0,"00");
                    else if (s.length() < 5)
                        s.insert(0,"0");

                    if (!conteudo.contains(","))
                        s.insert(s.length() - 4,",");

                    if (s.length() > 8 && !conteudo.contains("."))
                        s.insert(s.length() - 8,".");

                    if (s.length() > 12 && !conteudo.contains("."))
                        s.insert(s.length() - 12,".");

                    super.insertString(0,s.toString(),atributos);
                }
            }
        } else if (tipoFormato.equals(FORMATO_TRES_DECIMAIS))
        {
            // Uses the same scheme with three decimals: pads to four digits, puts the comma before
            // the last three, and adds dots past lengths 7 and 11.
            if (!validar(conteudo,","))
                return;
            String texto = getText(0,getLength());
            if (texto.length() < maxlength){
                super.remove(0,getLength());
                texto = texto.replace(".","").replace(",","");
                StringBuilder s = new StringBuilder(texto + conteudo);
                if (s.length() > 0)
                {
                    if (s.charAt(0) == '0' && offset != 0)
                        s.deleteCharAt(0);

                    if (s.length() < 1)
                        s.insert(0,"0000");
                    else if (s.length() < 2)
                        s.insert(0,"000");
                    else if (s.length() < 3)
                        s.insert(0,"00");
                    else if (s.length() < 4)
                        s.insert(0,"0");

                    if (!conteudo.contains(","))
                        s.insert(s.length() - 3,",");

                    if (s.length() > 7 && !conteudo.contains("."))
                        s.insert(s.length() - 7,".");

                    if (s.length() > 11 && !conteudo.contains("."))
                        s.insert(s.length() - 11,".");

                    super.insertString(0,s.toString(),atributos);
                }
            }
        } else
        {
            if (FORMATO_NUMERICO.equals(tipoFormato))
            {
                // Passing "-" as the pattern lets a leading minus through to the digit check.
                if (!validar(conteudo,"-"))
                    return;
                if (offset == 0 && conteudo.equals("0") && !utilizarZeroInicial)
                    return;
                // A minus sign is accepted only as the first character.
                if (offset != 0 && conteudo.equals("-"))
                    return;
            }
            // Plain insertion keeps the caret offset, and the whole content is refused if the
            // result would exceed maxlength.
            int ilen = (getLength() + conteudo.length());
            if (ilen <= maxlength){
                if (utilizarMinusculo)
                    super.insertString(offset,conteudo,atributos);
                else
                    super.insertString(offset,conteudo.toUpperCase(),atributos);
            }
        }
    }

    @Override
    public void remove(int offset,int length) throws BadLocationException
    {
        //Remove o trecho solicitado do campo texto
        super.remove(offset,length);
        //Verifica se o campo não é de texto e númerico ponto
        if (!tipoFormato.equals(FORMATO_TEXTO) && !tipoFormato.equals(FORMATO_NUMERO_PONTO))
        {
            // Separators are stripped, and the remaining digits are re-inserted from offset 0 so
            // that insertString rebuilds the mask. Example: a backspace on "1.234,56" leaves
            // "1.234,5", whose digits "12345" are re-inserted as "123,45".
            String texto = getText(0,getLength());
            texto = texto.replace(",","");
            texto = texto.replace(".","");
            try
            {
                int codigo = Integer.parseInt(texto);

                // A zero value empties the field. If the digits do not parse as an int, the text
                // is re-inserted with only its separators removed.
                if (codigo == 0)
                    texto = "";
            } catch (NumberFormatException e)
            {
                //Ignorada quando o texto não é um inteiro válido
            }
            //Apago todo o conteudo
            super.remove(0,getLength());
            //Insere o texto tratado
            insertString(0,texto,null);
        }
    }

    /**
     * Returns whether the first character that differs from the pattern's first character is a
     * digit; later characters are not examined. An empty string, or one made only of the pattern
     * character, is accepted.
     */
    private static boolean validar(String conteudo,String pattern)
    {
        //transforma o conteúdo em caracteres
        char[] texto = conteudo.toCharArray();
        //Retorna se o primeiro caractere diferente do padrão é um dígito.
        for (int i = 0; i < texto.length;i++)
        {
            if (pattern == null)
                return Character.isDigit(texto[i]);
            if (texto[i] != pattern.charAt(0))
                return Character.isDigit(texto[i]);

        }
        //Valida o campo
        return true;
    }
}
