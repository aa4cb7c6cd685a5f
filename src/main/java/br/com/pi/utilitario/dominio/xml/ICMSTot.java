/*
 * Receives the children of the ICMSTot element as text, one field per tag and named as the tag, so
 * the XML mapping can match them by name. Nothing is parsed or summed here, and a tag missing from
 * the document leaves its field null.
 */
package br.com.pi.utilitario.dominio.xml;

/**
 * Element ICMSTot, the document totals, as raw strings.
 */
public class ICMSTot {
	
    private String vBC;
    private String vICMS;
    private String vICMSDeson;
    private String vFCPUFDest;
    private String vICMSUFDest;
    private String vICMSUFRemet;
    private String vFCP;
    private String vBCST;
    private String vST;
    private String vFCPST;
    private String vFCPSTRet;
    private String qBCMono;
    private String vICMSMono;
    private String qBCMonoReten;
    private String vICMSMonoReten;
    private String qBCMonoRet;
    private String vICMSMonoRet;
    private String vProd;
    private String vFrete;
    private String vSeg;
    private String vDesc;
    private String vII;
    private String vIPI;
    private String vIPIDevol;
    private String vPIS;
    private String vCOFINS;
    private String vOutro;
    private String vNF;
    private String vTotTrib;
}
