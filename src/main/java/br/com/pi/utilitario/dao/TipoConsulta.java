/*
 * Kinds of comparison a query condition can use, as plain constants.
 */
package br.com.pi.utilitario.dao;

public enum TipoConsulta {

    NUMERICO,
    CONSIDERAR_CASE,
    DESCONSIDERAR_CASE,
    DESCONSIDERAR_CASE_LIKE,
    DECIMAL,
    DATA,
    BOOLEAN,
    NULL,
    MAIOR_QUE,
    MAIOR_OU_IGUAL_A;
}
