/*
 * Builds the text of an SQL where clause, optionally followed by ORDER BY, from criteria added one
 * at a time. Each add method stores a Criterio in insertion order. toString joins the criteria
 * with " AND " or with a criterion's own operator, and formats each value according to its
 * TipoConsulta. Text values are quoted, with their single quotes doubled by literal. Column names,
 * conditions and operators go into the text exactly as given.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.util.Log;
import br.com.pi.util.Util;

import java.util.ArrayList;
import java.util.List;

public final class Consulta {

    /**
     * toString emits the criteria in insertion order, and only the first has no joining operator
     * before it.
     */
    private List<Criterio> criterios = null;

    /**
     * Stored with the "ORDER BY " prefix already added; it stays null when the no-argument
     * constructor is used.
     */
    private String orderBy = null;

    public Consulta() {
        this.criterios = new ArrayList<Criterio>();
    }

    public Consulta(String orderBy) {
        this.criterios = new ArrayList<Criterio>();
        // For example, new Consulta("nome") stores "ORDER BY nome", which toString appends after
        // the where clause with one space.
        this.orderBy = "ORDER BY " + orderBy;
    }

    /**
     * Holds one condition, and toString reads its fields directly. operadorLogico is set only by
     * the five-argument constructor; when it is null, toString uses " AND ".
     */
    private final class Criterio {

        private String coluna = null;
        private String valor = null;
        private TipoConsulta tipo = null;
        private String condicao = null;
        private String operadorLogico = null;

        //@description Critério de igualdade que desconsidera maiúsculas e minúsculas.
        public Criterio(String coluna, String valor) {
            this.coluna = coluna;
            this.valor = valor;
            this.condicao = " = ";
            this.tipo = TipoConsulta.DESCONSIDERAR_CASE;
        }

        //@description A condição é definida pelo tipo: " > " para MAIOR_QUE,
        //" >= " para MAIOR_OU_IGUAL_A e " = " para os demais.
        
        public Criterio(String coluna, String valor, TipoConsulta tipo) {
            this.coluna = coluna;
            this.valor = valor;
            this.tipo = tipo;
            // Any other type, such as NUMERICO or DATA, compares with " = ".
            switch (tipo) {
                case MAIOR_QUE:
                    this.condicao = " > ";
                    break;
                case MAIOR_OU_IGUAL_A:
                    this.condicao = " >= ";
                    break;
                default:
                    this.condicao = " = ";
                    break;
            }
        }
        
        //@description Construtor que possibilita passar qual será a condição desejada
        //EXEMPLO: SELECT * FROM ALGUMA_TABELA WHERE COLUNA = 'VALOR';
        
        public Criterio(String coluna, String valor, TipoConsulta tipo, String condicao) {
            this.coluna = coluna;
            this.valor = valor;
            this.tipo = tipo;
            // condicao is inserted verbatim between column and value, so it must carry its own
            // spaces, for example " <> ".
            this.condicao = condicao;
        }
        
        //@description permite informar o operador lógico usado antes deste critério no lugar de " AND ".
        public Criterio(String coluna, String valor, TipoConsulta tipo, String condicao, String operadorLogico) {
            this.coluna = coluna;
            this.valor = valor;
            this.tipo = tipo;
            this.condicao = condicao;
            // operadorLogico is also inserted verbatim, for example " OR ", and has no effect when
            // this is the first criterion.
            this.operadorLogico = operadorLogico;
        }
        
    }

    //description Adiciona um critério de igualdade desconsiderando maiúsculas e minúsculas.
    
    public void addCriterio(String coluna, String valor) {
        // Always creates a DESCONSIDERAR_CASE equality.
        Criterio criterio = new Criterio(coluna, valor);
        criterios.add(criterio);
    }

    //description Adiciona um critério cujo formato e condição dependem do tipo.

    public void addCriterio(String coluna, String valor, TipoConsulta tipo) {
        Criterio criterio = new Criterio(coluna, valor, tipo);
        criterios.add(criterio);
    }

    /**
     * Adds a NUMERICO equality on column "id", so addCriterioId(7) yields id = 7.
     */
    public void addCriterioId(int id) {
        Criterio criterio = null;
	try {
	     criterio = new Criterio("id", String.valueOf(id), TipoConsulta.NUMERICO);
	} catch (NumberFormatException excecao) {
	    Log.erro(this, excecao.getMessage());
	}
        criterios.add(criterio);
    }
    
    /**
     * With no operadorLogico given, this criterion is joined to earlier ones with " AND ".
     */
    public void addCriterioCondicao(String coluna, String valor, TipoConsulta tipo, String condicao) {
        Criterio criterio = new Criterio(coluna, valor, tipo, condicao);
        criterios.add(criterio);
    }
    
    //description Adiciona um critério com condição e operador lógico informados.
    
    public void addCriterioCondicao(String coluna, String valor, TipoConsulta tipo, String condicao, String operadorLogico) {
        Criterio criterio = new Criterio(coluna, valor, tipo, condicao, operadorLogico);
        criterios.add(criterio);
    }

    /**
     * With no criteria, this returns orderBy alone, which is null for the no-argument constructor.
     * For addCriterio("nome", "o'k") the output is "where lower( nome )  =  lower('o''k')".
     */
    @Override
    public String toString() {
        if (criterios.isEmpty()) {
            return orderBy;
        } else {
            StringBuilder consulta = new StringBuilder("where ");
            
            for (int i = 0; i < criterios.size(); i++) {
                if (criterios.indexOf(criterios.get(i)) != 0) {
                    if(criterios.get(i).operadorLogico != null)
                        consulta.append(criterios.get(i).operadorLogico);
                    else
                        consulta.append(" AND ");
                }
                switch (criterios.get(i).tipo) {
                    case MAIOR_QUE:
                    case MAIOR_OU_IGUAL_A:
                        // The value is appended unquoted, so it must already be valid SQL, such as
                        // a number.
                        consulta.append(criterios.get(i).coluna).append(criterios.get(i).condicao).append(criterios.get(i).valor);
                        break;
                    case NUMERICO:
                        // Integer.valueOf throws NumberFormatException for values like "7.5", so
                        // NUMERICO values must be whole numbers.
                        consulta.append(criterios.get(i).coluna).append(criterios.get(i).condicao).append(Integer.valueOf(criterios.get(i).valor));
                        break;
                    case DESCONSIDERAR_CASE:
                        // Lowercasing both sides makes the match case-insensitive.
                        consulta.append("lower( ").append(criterios.get(i).coluna).append(" ) ").append(criterios.get(i).condicao).append(" lower('").append(literal(criterios.get(i).valor)).append("')");
                        break;
                    case CONSIDERAR_CASE:
                        consulta.append(criterios.get(i).coluna).append(criterios.get(i).condicao).append(" '").append(literal(criterios.get(i).valor)).append("'");
                        break;
                    case DESCONSIDERAR_CASE_LIKE:
                        // condicao is ignored here and the match is always by prefix: value "ab"
                        // becomes lower(col) like lower('ab%').
                        consulta.append(" lower(").append(criterios.get(i).coluna).append(") like lower('").append(literal(criterios.get(i).valor)).append("%')");
                        break;
                    case DECIMAL:
                        // The value passes through Util.toBigDecimal and is appended as its text.
                        consulta.append(criterios.get(i).coluna).append(criterios.get(i).condicao).append(Util.toBigDecimal(criterios.get(i).valor));
                        break;
                    case DATA:
                        // The date string is quoted as given, so its format must be one the
                        // database accepts.
                        consulta.append(criterios.get(i).coluna).append(criterios.get(i).condicao).append("'").append(literal(criterios.get(i).valor)).append("'");
                        break;
                    case BOOLEAN:
                        // Appended unquoted, so valor should be true or false.
                        consulta.append(criterios.get(i).coluna).append(criterios.get(i).condicao).append(criterios.get(i).valor);
                        break;
                    case NULL:
                        // valor is ignored; with condicao " is " this produces col is null.
                        consulta.append(criterios.get(i).coluna).append(criterios.get(i).condicao).append("null");
                        break;
                    default:
                        break;
                }
            }
            return (orderBy == null) ? consulta.toString() : (consulta.toString() + " " + orderBy);
        }
    }

    /**
     * Doubles each single quote, so o'k becomes o''k inside an SQL string literal. A null value
     * returns null, which StringBuilder.append writes as the text null.
     */
    private static String literal(String valor) {
        return (valor == null) ? null : valor.replace("'", "''");
    }

}
