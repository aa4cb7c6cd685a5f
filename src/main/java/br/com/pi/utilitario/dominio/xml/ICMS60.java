package br.com.pi.utilitario.dominio.xml;

/**
 * Group ICMS60 (ICMS charged before by substitution), as raw strings.
 */
public class ICMS60 {
	
    private String orig;
    private String CST;
    private String vBCSTRet;
    private String pST;
    private String vICMSSubstituto;
    private String vICMSSTRet;
    private String vBCFCPSTRet;
    private String pFCPSTRet;
    private String vFCPSTRet;
    private String pRedBCEfet;
    private String vBCEfet;
    private String pICMSEfet;
    private String vICMSEfet;
}
