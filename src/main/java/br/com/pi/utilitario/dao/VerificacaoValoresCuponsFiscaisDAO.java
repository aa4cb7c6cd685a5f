/*
 * Builds and runs native SQL that lists fiscal coupon items with divergent values, and returns the
 * raw rows. getListaValoresCuponsFiscais picks one of two private builders from the flags. If
 * either flag is true, it checks quantity and price; if both are false, it selects coupons whose
 * item totals disagree with the coupon total. Each builder adds the named parameters serieEcfCupom
 * and dataMovimento under the same null and blank tests the caller uses before binding them, so
 * the SQL text and the bindings must change together.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.util.HibernateUtil;

import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;

public class VerificacaoValoresCuponsFiscaisDAO {
     
    /**
     * Each row comes back as an Object[] in SELECT column order. The two builders return different
     * columns: the first ends with the aliquota percentual, and the second starts with the item id
     * rather than the coupon id.
     */
    public List getListaValoresCuponsFiscais(Date dataMovimento, String serieEcf,boolean isQtdeDivergente, boolean isPrecoDivergente) throws DaoException{
        try {
            String sql;
            if (isQtdeDivergente || isPrecoDivergente) {
                sql = consultarQtdeEouPrecoDivergente(dataMovimento, serieEcf,isQtdeDivergente,isPrecoDivergente);
            } else {
                sql = consultarItensComTotalDivergente(dataMovimento, serieEcf);
            }
            SQLQuery query = HibernateUtil.sessaoAtual().createSQLQuery(sql);
            // Mirrors the builders' test, so a null or blank series adds no series clause and
            // nothing is bound.
            if (serieEcf != null && !serieEcf.trim().isEmpty()) {
                query.setString("serieEcfCupom", serieEcf);
            }
            if (dataMovimento != null){
                query.setDate("dataMovimento", dataMovimento);
            }
            return query.list();
        } catch (HibernateException ex) {
            throw new DaoException("Erro ao buscar a lista de valores de cupons fiscais no banco de dados.", ex);
        }
    }

    private String consultarQtdeEouPrecoDivergente(Date dataMovimento, String serieEcf,boolean isQtdeDivergente, boolean isPrecoDivergente) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT cf.id       AS idCupom, ");
        sql.append(" cf.serieecf       AS serieEcfCupom, ");
        sql.append(" cf.dataabertura   AS dataAberturaCupom, ");
        sql.append(" cf.ccf            AS ccfCupom, ");
        sql.append(" cf.coo            AS cooCupom, ");
        sql.append(" icf.indice     AS indice, ");
        sql.append(" icf.tributacao AS tributacao, ");
        sql.append(" icf.quantidade AS quantidade, ");
        sql.append(" icf.preco      AS preco, ");
        sql.append(" aqt.percentual AS percentual " );
        sql.append("FROM itemcupomfiscal icf ");
        sql.append(" INNER JOIN cupomfiscal cf");
        sql.append("  ON cf.id = icf.idcupomfiscal ");
        sql.append(" INNER JOIN aliquota aqt");
        sql.append("  ON aqt.id = icf.tributacao ");

        //filtrando quantidade e preço divergentes
        if (isQtdeDivergente && isPrecoDivergente) {
            // The pattern '.$' takes the last character of the value's text form. A row is kept
            // when that character is not 0 or the value exceeds 9999.9999, and with both flags
            // either column qualifies. Example: a quantity whose text is 1.2345 ends in 5, so the
            // row is kept.
            sql.append("WHERE (SUBSTRING(CAST (quantidade AS text) FROM '.$') <> '0' ");
            sql.append("OR quantidade > 9999.9999 ");
            sql.append("OR (SUBSTRING(CAST (preco AS text) FROM '.$') <> '0' ");
            sql.append("OR preco > 9999.9999)) ");
        } else if (isQtdeDivergente) {
            sql.append("WHERE (SUBSTRING(CAST (quantidade AS text) FROM '.$') <> '0' ");
            sql.append("OR quantidade > 9999.9999) ");
        } else if (isPrecoDivergente){
            sql.append("WHERE (SUBSTRING(CAST (preco AS text) FROM '.$') <> '0' ");
            sql.append("OR preco > 9999.9999) ");
        }

        // These clauses can start with AND because the only caller enters this builder with at
        // least one flag set, so a WHERE has always been written above.
        if (serieEcf != null && !serieEcf.trim().isEmpty()) {
            sql.append(" AND (cf.serieecf = :serieEcfCupom) ");
        }
        if (dataMovimento != null){
            sql.append(" AND (CAST(cf.dataabertura AS DATE) = :dataMovimento) ");
        }
        // In this branch, cancelled coupons and cancelled items are both excluded.
        sql.append(" AND cf.cancelado is false AND icf.cancelado is false");

        return sql.toString();
    }

    /**
     * The outer query returns every item of each coupon chosen by the IN subquery. It has no
     * cancelado test, so a chosen coupon's cancelled items are listed too.
     */
    private String consultarItensComTotalDivergente(Date dataMovimento, String serieEcf) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT  icf.id, c.serieecf, c.dataabertura, c.ccf, c.coo, icf.indice, icf.tributacao, icf.quantidade, icf.preco ");
        sql.append("FROM cupomfiscal c ");
        sql.append("JOIN itemcupomfiscal icf ON c.id = icf.idcupomfiscal ");
        sql.append("WHERE c.id IN ( ");
        sql.append("  SELECT cf.id from cupomfiscal cf");
        sql.append("  JOIN itemcupomfiscal i on i.idcupomfiscal = cf.id");
        if (dataMovimento != null && serieEcf != null && !serieEcf.trim().isEmpty()) {
            sql.append("  WHERE cf.serieecf = :serieEcfCupom ");
            sql.append("  AND DATE(cf.dataabertura) = :dataMovimento ");
        } else if (dataMovimento != null) {
            sql.append("  WHERE DATE(cf.dataabertura) = :dataMovimento ");
        } else if (serieEcf != null && !serieEcf.trim().isEmpty()) {
            sql.append("  WHERE cf.serieecf = :serieEcfCupom ");
        } else {
            // 1 = 1 gives the fixed AND clause below a WHERE to attach to when neither filter is
            // given.
            sql.append("  WHERE 1 = 1 ");
        }
        sql.append(" AND i.cancelado is false and cf.cancelado is false");
        sql.append(" GROUP BY cf.id");
        sql.append(" HAVING SUM(totalbruto-totaldesconto) <> cf.totalliquido AND ");// totais diferentes (bruto-desconto) <> total líquido
        // A coupon is chosen only when both sums differ from totalliquido. Example: one item with
        // preco 10.00, quantidade 3 and desconto 0.50 gives 30.00 - 1.50 = 28.50; with
        // totalliquido 28.50 this test fails and the coupon is skipped. The final parenthesis
        // closes the IN subquery.
        sql.append(" TRUNC(SUM(i.preco * i.quantidade - i.quantidade * i.desconto),2) <> TRUNC(cf.totalliquido,2)) ");
        sql.append(" ORDER BY c.serieecf, c.coo, icf.indice; ");

        return sql.toString();
    }
}
