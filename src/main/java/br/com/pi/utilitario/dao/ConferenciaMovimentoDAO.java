/*
 * Runs native SQL checks on the cupomfiscal table for one ECF series and one movement day, looking
 * for gaps, duplicates and mismatches between related records. Each public method gets the current
 * session from HibernateUtil and builds its SQL with a StringBuilder. It then binds the series and
 * a range that the two Util helpers derive from dataMovimento. The result comes back as raw rows,
 * a scalar or CupomFiscal entities mapped with addEntity. Every public method except
 * VerificarTotalCupomComSomaDosSeusItens wraps HibernateException in DaoException.
 * existeMovimentoEmbolado and getMovimentoEmbolado share one SQL body from
 * getSqlMovimentoEmbolado, so changing it alters both.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.util.Util;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.CupomFiscal;
import br.com.pi.utilitario.util.HibernateUtil;

import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

public class ConferenciaMovimentoDAO {

    /**
     * Returns one row of four values: qtd is the count of cupons, soma is the span MAX(ccf) -
     * MIN(ccf) + 1, and menor and maior are the lowest and highest CCF. For CCFs 10, 11, 13 and 14
     * it gives qtd 4, soma 5, menor 10 and maior 14, so soma exceeding qtd shows that a number is
     * absent.
     */
    public Object[] getDadosCupomEmFalta(String serieEcf, Date dataMovimento) throws DaoException {
        Session session = HibernateUtil.sessaoAtual();
        try {
            StringBuilder sb = new StringBuilder();
            
            sb.append(
                "SELECT COUNT(ccf) AS qtd ");
            // With no matching cupom, MAX and MIN are NULL and Coalesce turns soma, menor and
            // maior into 0, while COUNT already yields 0.
            sb.append(" ,Coalesce((MAX(ccf) - MIN(ccf) + 1), 0) AS soma ");
            sb.append(" ,Coalesce(MIN(ccf), 0) AS menor ");
            sb.append(" ,Coalesce(MAX(ccf), 0) AS maior ");
            sb.append("FROM   cupomfiscal cf ");
            sb.append("WHERE  cf.serieecf = :serieEcf "); 
            // BETWEEN includes both bounds, and the parameter is spelled dataIncio here, so it
            // must be bound under exactly that name.
            sb.append(" AND cf.dataabertura BETWEEN :dataIncio AND :dataFim ");
            SQLQuery querySQL = session.createSQLQuery(sb.toString());
            Date dataInicio  = Util.zerarHoraMinutoSegundoData(dataMovimento);
            Date dataFim  = Util.adicionarHoraMinutoSegundoFimDiaData(dataMovimento);
            querySQL.setString("serieEcf", serieEcf);
            querySQL.setTimestamp("dataIncio", dataInicio);
            querySQL.setTimestamp("dataFim", dataFim);
            // An aggregate query without GROUP BY always yields exactly one row, so uniqueResult
            // gets a row even for an empty day.
            return (Object[]) querySQL.uniqueResult();

        } catch (HibernateException e) {
            throw new DaoException(e);
        }
    }
    
    /**
     * Returns the day's lowest CCF when isPrimeiro is true and the highest otherwise, or 0 when
     * the series has no cupom in the range, because Coalesce replaces the NULL aggregate.
     */
    public Integer getPrimeiroUltimoCcfDia(boolean isPrimeiro, String serieEcf, Date dataMovimento) throws DaoException {
        Session session = HibernateUtil.sessaoAtual();
        try {
            StringBuilder sb = new StringBuilder();
            
            sb.append("SELECT ");
            if(isPrimeiro)
                sb.append(" Coalesce(MIN(ccf), 0) AS menor ");
            else
                sb.append(" Coalesce(MAX(ccf), 0) AS maior ");
            
            sb.append("FROM   cupomfiscal cf ");
            sb.append("WHERE  cf.serieecf = :serieEcf "); 
            sb.append(" AND cf.dataabertura BETWEEN :dataIncio AND :dataFim ");
            SQLQuery querySQL = session.createSQLQuery(sb.toString());
            Date dataInicio  = Util.zerarHoraMinutoSegundoData(dataMovimento);
            Date dataFim  = Util.adicionarHoraMinutoSegundoFimDiaData(dataMovimento);
            querySQL.setString("serieEcf", serieEcf);
            querySQL.setTimestamp("dataIncio", dataInicio);
            querySQL.setTimestamp("dataFim", dataFim);
            return (Integer) querySQL.uniqueResult();

        } catch (HibernateException e) {
            throw new DaoException(e);
        }
    }
    
    /**
     * Lists distinct (ccf, coo) pairs ordered by CCF, each element an Object[] with ccf at index 0
     * and coo at index 1. Unlike the other methods, dataInicio and dataFim are bound as given, so
     * the caller sets the exact range.
     */
    public List<Object[]> getCcfsCupom(String serieEcf, Date dataInicio, Date dataFim) throws DaoException {
        Session session = HibernateUtil.sessaoAtual();
        try {
            StringBuilder sb = new StringBuilder();
            
            sb.append("SELECT DISTINCT ccf AS ccf, coo AS coo ");
            sb.append("FROM  cupomfiscal cf "); 
            sb.append("WHERE  cf.serieecf = :serieEcf "); 
            sb.append(" AND cf.dataabertura BETWEEN :dataIncio AND :dataFim ");
            sb.append("ORDER BY cf.ccf "); 
            SQLQuery querySQL = session.createSQLQuery(sb.toString());
            querySQL.setString("serieEcf", serieEcf);
            querySQL.setTimestamp("dataIncio", dataInicio);
            querySQL.setTimestamp("dataFim", dataFim);
            // An empty list comes back when no cupom matches.
            return querySQL.list();

        } catch (HibernateException e) {
            throw new DaoException(e);
        }
    }
    
    /**
     * Finds cupons of the day whose CCF is shared by another cupom of the same series and day. The
     * subquery lists each (id, ccf) of the day, and the join keeps cf2 rows with the same ccf but
     * a different id. Both members of a duplicate pair are returned. A CCF used three times
     * returns each of those cupons twice, because each one matches two other ids.
     */
    public List<CupomFiscal> isCupomDuplicado(String serieEcf, Date dataMovimento) throws DaoException {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT cf2.* ");
            sb.append("FROM  cupomfiscal cf2 "); 
            sb.append("INNER JOIN ( "); 
            sb.append(" SELECT id AS id  "); 
            sb.append("  ,ccf AS ccf ");
            sb.append(" FROM  cupomfiscal cf ");
            sb.append(" WHERE  cf.serieecf = :serieEcf ");
            sb.append("  AND cf.dataabertura BETWEEN :dataIncio AND  :dataFim)AS tbtemp "); 
            sb.append("ON tbtemp.ccf = cf2.ccf"); 
            sb.append(" AND  tbtemp.id <> cf2.id ");
            // The outer filters repeat the series and day, so a cupom is matched only against
            // same-CCF cupons of that day, not of other days.
            sb.append(" AND cf2.serieecf = :serieEcf "); 
            sb.append(" AND cf2.dataabertura BETWEEN :dataIncio AND :dataFim ");
            SQLQuery querySQL = HibernateUtil.sessaoAtual().createSQLQuery(sb.toString());
            // addEntity maps each row to CupomFiscal, which is why the select returns all
            // cupomfiscal columns.
            querySQL.addEntity(CupomFiscal.class);
            Date dataInicio  = Util.zerarHoraMinutoSegundoData(dataMovimento);
            Date dataFim  = Util.adicionarHoraMinutoSegundoFimDiaData(dataInicio);
            querySQL.setString("serieEcf", serieEcf);
            querySQL.setTimestamp("dataIncio", dataInicio);
            querySQL.setTimestamp("dataFim", dataFim);
            return querySQL.list();

        } catch (HibernateException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Returns at most one cupom of the day, and only when the series is not the numerofabricacao
     * of any ECF that has a reducaoz row for that movement date. An empty list means either that
     * the day has no cupom or that such a reducaoz exists.
     */
    public List<CupomFiscal> existeMovimentoSemReducaoz(String serieEcf, Date dataMovimento) throws DaoException {
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT cf.* ");
            sql.append("FROM   cupomfiscal cf ");
            sql.append("WHERE  cf.dataabertura BETWEEN :dataIncio AND :dataFim ");
            sql.append(" AND cf.serieecf = :serieEcf ");
            sql.append(" AND cf.serieecf NOT IN (SELECT ecf.numerofabricacao ");
            sql.append("   FROM   reducaoz ");
            sql.append("     INNER JOIN ecf ");
            sql.append("       ON ecf.id = reducaoz.idinformacoesecf ");
            sql.append("   WHERE  reducaoz.datamovimento = :dataMovimento ) ");
            sql.append("LIMIT 1 ");
            SQLQuery querySQL = HibernateUtil.sessaoAtual().createSQLQuery(sql.toString());
            querySQL.addEntity(CupomFiscal.class);
            Date dataInicio = Util.zerarHoraMinutoSegundoData(dataMovimento);
            Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataInicio);
            querySQL.setString("serieEcf", serieEcf);
            // setDate binds only the calendar date to match reducaoz.datamovimento by day, while
            // the cupom range uses full timestamps.
            querySQL.setDate("dataMovimento", dataInicio);
            querySQL.setTimestamp("dataIncio", dataInicio);
            querySQL.setTimestamp("dataFim", dataFim);
            return querySQL.list();
        } catch (HibernateException e) {
            throw new DaoException(e);
        }
    }
    
    /**
     * Flags cupons whose item indexes do not sum like 1..n: for n items the HAVING clause compares
     * SUM(indice) with (1 + n) * n / 2. Items 1, 2 and 3 sum to 6, equal to 4 * 3 / 2, and pass.
     * Items 1, 2, 2 sum to 5 and are returned, and so are items 1, 3, 4. Cupons without items are
     * dropped by the inner join before the GROUP BY.
     */
    public List<CupomFiscal> existeItemDuplicadoOuFaltandoNoCupom(String serieEcf, Date dataMovimento) throws DaoException {
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT cf.* ");
            sql.append("FROM cupomfiscal cf ");
            sql.append(" INNER JOIN (SELECT cf2.id AS id ");
            sql.append("  FROM cupomfiscal cf2 ");
            sql.append("   INNER JOIN itemcupomfiscal icf ");
            sql.append("    ON( icf.idcupomfiscal = cf2.id ) ");
            sql.append("  WHERE  cf2.dataabertura BETWEEN :dataInicio AND :dataFim ");
            sql.append("   AND cf2.serieecf = :serieEcf ");
            sql.append("  GROUP  BY cf2.id ");
            sql.append("  HAVING SUM(icf.indice) <> (SELECT ( ( ( 1 + COUNT(icf.indice) ");
            // The integer division loses nothing, since (1 + n) * n is always even.
            sql.append("        ) * COUNT(icf.indice) ) / 2 ))) AS tbtemp ");
            sql.append(" ON tbtemp.id = cf.id "); 
            SQLQuery querySQL = HibernateUtil.sessaoAtual().createSQLQuery(sql.toString());
            querySQL.addEntity(CupomFiscal.class);
            Date dataInicio = Util.zerarHoraMinutoSegundoData(dataMovimento);
            Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataInicio);
            querySQL.setString("serieEcf", serieEcf);
            // Here the parameter is named dataInicio, not dataIncio as in most other methods of
            // this class.
            querySQL.setTimestamp("dataInicio", dataInicio);
            querySQL.setTimestamp("dataFim", dataFim);
            return querySQL.list();
        } catch (HibernateException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Wraps the shared query in SELECT exists(...), so the result is true when at least one cupom
     * of the day fails the consistency checks in getSqlMovimentoEmbolado.
     */
    public boolean existeMovimentoEmbolado(String serieEcf, Date dataMovimento) throws DaoException {
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT exists( ");
            sql.append(getSqlMovimentoEmbolado());
            sql.append(" ) ");
            SQLQuery querySQL = HibernateUtil.sessaoAtual().createSQLQuery(sql.toString());
            Date dataInicio = Util.zerarHoraMinutoSegundoData(dataMovimento);
            Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataInicio);
            querySQL.setString("serieEcf", serieEcf);
            // The shared SQL also compares the caixa movement date, so dataMovimento must be bound
            // along with the range, as a date only.
            querySQL.setDate("dataMovimento", dataInicio);
            querySQL.setTimestamp("dataIncio", dataInicio);
            querySQL.setTimestamp("dataFim", dataFim);
            return (Boolean) querySQL.uniqueResult();
        } catch (HibernateException e) {
            throw new DaoException(e);
        } 
    }
  
    /**
     * Runs the same SQL as existeMovimentoEmbolado but maps the row to CupomFiscal. Because of
     * LIMIT 1, the list holds at most one cupom rather than every inconsistent one.
     */
    public List<CupomFiscal> getMovimentoEmbolado(String serieEcf, Date dataMovimento) throws DaoException{
        try {
            String sql = getSqlMovimentoEmbolado();
            SQLQuery querySQL = HibernateUtil.sessaoAtual().createSQLQuery(sql);
            querySQL.addEntity(CupomFiscal.class);
            Date dataInicio = Util.zerarHoraMinutoSegundoData(dataMovimento);
            Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataInicio);
            querySQL.setString("serieEcf", serieEcf);
            querySQL.setDate("dataMovimento", dataInicio);
            querySQL.setTimestamp("dataIncio", dataInicio);
            querySQL.setTimestamp("dataFim", dataFim);
            return querySQL.list();
        } catch (HibernateException e) {
            throw new DaoException(e);
        } 
    }
    
    /**
     * Joins each cupom through sessao, caixa and pdv to its ecf. A cupom matches when the caixa's
     * datamovimento differs from the day, the session's pdv differs from the caixa's pdv, or the
     * ECF's numerofabricacao differs from the cupom's series. The text carries four named
     * parameters, so each caller must bind dataIncio, dataFim, serieEcf and dataMovimento.
     */
    private String getSqlMovimentoEmbolado() {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT cf.* ");
        sql.append("FROM cupomfiscal cf "); 
        sql.append(" INNER JOIN sessao s ");
        sql.append("  ON ( s.id = cf.idsessao ) ");
        sql.append(" INNER JOIN caixa c ");
        sql.append("  ON ( c.id = s.idcaixa ) ");
        sql.append(" INNER JOIN pdv p ");
        sql.append("  ON ( p.id = c.idpdv ) ");
        sql.append(" INNER JOIN ecf e ");
        sql.append("  ON ( e.id = p.idecf ) ");
        sql.append("WHERE  cf.dataabertura BETWEEN :dataIncio AND :dataFim ");
        sql.append(" AND cf.serieecf = :serieEcf ");
        sql.append(" AND (c.datamovimento <> :dataMovimento");
        sql.append("  OR s.idpdv <> c.idpdv "); 
        sql.append("  OR e.numerofabricacao <> cf.serieecf ) ");
        // One row is enough for the EXISTS wrapper, and it caps getMovimentoEmbolado at one cupom.
        sql.append("limit 1 ");
        return sql.toString();
    }

    /**
     * Returns true when the series has at least one cupom in the day range; the EXISTS query
     * yields exactly one boolean row either way.
     */
    public Boolean existeMovimento(String serieEcf, Date dataMovimento) throws DaoException {
	try {
	    StringBuilder sql = new StringBuilder();
	    sql.append("SELECT EXISTS(SELECT 1 ");
	    sql.append(" FROM CUPOMFISCAL CF ");
	    sql.append(" WHERE CF.DATAABERTURA BETWEEN :dataIncio AND :dataFim ");
	    sql.append("  AND CF.SERIEECF = :serieEcf ) ");
	    SQLQuery querySQL = HibernateUtil.sessaoAtual().createSQLQuery(sql.toString());
	    Date dataInicio = Util.zerarHoraMinutoSegundoData(dataMovimento);
	    Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataInicio);
	    querySQL.setString("serieEcf", serieEcf);
	    querySQL.setTimestamp("dataIncio", dataInicio);
	    querySQL.setTimestamp("dataFim", dataFim);
	    return  (Boolean) querySQL.uniqueResult();
	} catch (HibernateException e) {
	    throw new DaoException(e);
	}
    }
    
    /**
     * Flags cupons of the day whose COO lies outside the COO span of the day's boundary cupons.
     * The first half returns cupons with a COO above that of the cupom carrying the day's highest
     * CCF, and the second half those below the cupom with the lowest CCF. With CCFs 5 to 8
     * carrying COOs 100 to 103, a cupom with CCF 6 and COO 110 exceeds 103 and is returned. UNION
     * drops rows found by both halves.
     */
    public List<CupomFiscal> existeCupomComCooForaIntervalo(String serieEcf, Date dataMovimento) throws DaoException {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT cf.* ");
            sb.append("FROM   cupomfiscal cf ");
            sb.append(" INNER JOIN (SELECT cf.* ");
            sb.append("  FROM   cupomfiscal cf ");
            sb.append("   INNER JOIN (SELECT MAX(cf2.ccf) AS ccf ");
            sb.append("    FROM   cupomfiscal cf2 ");
            sb.append("    WHERE  cf2.serieecf = :serieEcf ");
            sb.append("    AND cf2.dataabertura BETWEEN ");
            sb.append("     :dataIncio AND ");
            sb.append("     :dataFim) AS tb_tmp ");
            sb.append("   ON( cf.ccf = tb_tmp.ccf ) ");
            // The boundary cupom is matched by series and CCF only, with no date filter, so every
            // cupom of the series with that CCF on any date serves as a reference.
            sb.append("  WHERE  cf.serieecf = :serieEcf) AS tb_cupomfiscal_max ");
            sb.append(" ON ( tb_cupomfiscal_max.coo < cf.coo ) ");
            sb.append("  AND cf.serieecf = :serieEcf ");
            sb.append("  AND cf.dataabertura BETWEEN :dataIncio AND :dataFim ");
            sb.append("UNION ");
            sb.append("SELECT cf.* ");
            sb.append("FROM   cupomfiscal cf ");
            sb.append(" INNER JOIN (SELECT cf.* ");
            sb.append("  FROM   cupomfiscal cf ");
            sb.append("   INNER JOIN (SELECT MIN(cf2.ccf) AS ccf ");
            sb.append("    FROM   cupomfiscal cf2 ");
            sb.append("    WHERE cf2.serieecf = :serieEcf ");
            sb.append("    AND cf2.dataabertura BETWEEN ");
            sb.append("     :dataIncio AND ");
            sb.append("     :dataFim) AS tb_tmp ");
            sb.append("   ON( cf.ccf = tb_tmp.ccf ) ");
            sb.append("  WHERE  cf.serieecf = :serieEcf) AS ");
            sb.append("  tb_cupomfiscal_min ");
            // Mirror of the first half: the COO must be lower than that of the cupom with the
            // day's lowest CCF.
            sb.append(" ON ( tb_cupomfiscal_min.coo > cf.coo ) ");
            sb.append("  AND cf.serieecf = :serieEcf ");
            sb.append("  AND cf.dataabertura BETWEEN :dataIncio AND :dataFim ");
            SQLQuery querySQL = HibernateUtil.sessaoAtual().createSQLQuery(sb.toString());
            querySQL.addEntity(CupomFiscal.class);
            Date dataInicio = Util.zerarHoraMinutoSegundoData(dataMovimento); 
            Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataInicio); 
            querySQL.setString("serieEcf", serieEcf);
            querySQL.setTimestamp("dataIncio", dataInicio);
            querySQL.setTimestamp("dataFim", dataFim);
            return querySQL.list();
        } catch (HibernateException e) {
            throw new DaoException(e);
        }
    }
    
    /**
     * Returns each cupom of the day that has at least one item recorded under a different sessao
     * than the cupom. DISTINCT collapses the one row per mismatching item into one row per cupom.
     */
    public List<CupomFiscal> existeCupomItemSessaoDiferente(String serieEcf, Date dataMovimento) throws DaoException {
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT DISTINCT cf.* ");
            sql.append("FROM   cupomfiscal cf ");
            sql.append(" INNER JOIN itemcupomfiscal icf ");
            sql.append("  ON cf.id = icf.idcupomfiscal ");
            sql.append("WHERE  cf.idsessao <> icf.idsessao ");
            sql.append(" AND cf.dataabertura BETWEEN :dataIncio AND :dataFim");
            sql.append(" AND cf.serieecf = :serieEcf");
            SQLQuery querySQL = HibernateUtil.sessaoAtual().createSQLQuery(sql.toString());
            querySQL.addEntity(CupomFiscal.class);
            Date dataInicio = Util.zerarHoraMinutoSegundoData(dataMovimento);
            Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataInicio);
            querySQL.setString("serieEcf", serieEcf);
            querySQL.setTimestamp("dataIncio", dataInicio);
            querySQL.setTimestamp("dataFim", dataFim);
            return querySQL.list();
        } catch (HibernateException e) {
            throw new DaoException(e);
        }
    }
    
    /**
     * Returns non-cancelled cupons where the sum of totalliquido over their non-cancelled items,
     * plus frete, differs from the cupom's totalliquido. Items of 10.00 and 5.00 with frete 2.00
     * match a total of 17.00, while a total of 16.00 is returned. Cupons with no items, or with
     * every item cancelled, drop out at the join and are never checked.
     */
    public List<CupomFiscal> VerificarTotalCupomComSomaDosSeusItens(String serieEcf, Date dataMovimento) throws DaoException {

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT c.* ");
        sb.append("FROM cupomfiscal c ");
        sb.append("JOIN itemcupomfiscal icf ON c.id = icf.idcupomfiscal ");
        sb.append("WHERE c.serieecf=:serieEcf ");
        sb.append(" AND c.dataabertura BETWEEN :dataInicio AND :dataFim ");
        sb.append(" AND c.cancelado = false ");
        sb.append(" AND icf.cancelado = false ");
        sb.append("GROUP BY c.id ");
        sb.append("HAVING SUM(icf.totalliquido) + c.frete <> c.totalliquido ");
        sb.append("ORDER BY c.id ASC;");
        
        SQLQuery querySQL = HibernateUtil.sessaoAtual().createSQLQuery(sb.toString());   
        querySQL.addEntity(CupomFiscal.class);
        Date dataInicio = Util.zerarHoraMinutoSegundoData(dataMovimento); 
        Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataMovimento); 
        querySQL.setString("serieEcf", serieEcf);
        querySQL.setTimestamp("dataInicio", dataInicio);
        querySQL.setTimestamp("dataFim", dataFim);
        List<CupomFiscal> l = querySQL.list();
        return l;
        
    }
}
