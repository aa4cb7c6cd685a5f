/*
 * Corrects ECF movement whose records sit under a session or caixa that does not match them, using
 * native SQL over cupomfiscal, sessao, caixa, pdv and ecf and the tables tied to a session. Every
 * query is narrowed to one ECF series and to a window from dataInicio to dataFim that the Util
 * helpers derive from a date. In varying combinations, the queries test whether a session's date,
 * its PDV and its ECF agree with its caixa and with the coupon series. Some methods detect
 * divergence (a store number, a flag, a list of sessions), criarCaixa and replicarSessaoNovaData
 * save new closed, modified entities, and the two update methods bind the ids of those entities to
 * move records onto them. Each HibernateException caught is rethrown as DaoException.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.util.Util;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.Caixa;
import br.com.pi.utilitario.dominio.Ecf;
import br.com.pi.utilitario.dominio.Pdv;
import br.com.pi.utilitario.dominio.Sessao;
import br.com.pi.utilitario.util.HibernateUtil;

import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

public class AcertoMovimentoDivergenteDAO
{

    /**
     * Gives the numeroloja of the session behind some coupon of this series opened in the day
     * window. LIMIT 1 has no ORDER BY, so if coupons of several stores match, which row wins is
     * not fixed.
     */
    public Integer getNumeroLoja(String serieEcf, Date data) throws DaoException
    {
        // Runs on the session from HibernateUtil.sessaoAtual(). It is obtained outside the try, so
        // a failure there is not wrapped in DaoException.
        Session session = HibernateUtil.sessaoAtual();

        try
        {
            StringBuilder sb = new StringBuilder();

            sb.append("SELECT se.numeroloja ");
            sb.append("FROM cupomfiscal cf ");

            // Joins;
            sb.append(" INNER JOIN sessao se ");
            sb.append("  ON( cf.idsessao = se.id ) ");

            // Condições;
            sb.append("WHERE  cf.dataabertura BETWEEN :dataInicio AND :dataFim ");
            sb.append(" AND cf.serieecf = :serieEcf ");

            sb.append("LIMIT 1");

            // Both bounds come from the same date: the time is stripped first, then the end bound
            // is built from that stripped value, so the BETWEEN covers that single calendar date.
            Date dataInicio = Util.zerarHoraMinutoSegundoData(data);
            Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataInicio);

            SQLQuery querySQL = session.createSQLQuery(sb.toString());
            querySQL.setString("serieEcf", serieEcf);
            querySQL.setTimestamp("dataInicio", dataInicio);
            querySQL.setTimestamp("dataFim", dataFim);

            List<Integer> listaRet = querySQL.list();

            // An empty result yields 0 rather than null, so callers cannot tell "no coupon" from a
            // store numbered 0.
            return !listaRet.isEmpty() ? listaRet.get(0) : 0;
        }
        catch (HibernateException ex)
        {
            throw new DaoException(ex);
        }
    }

    /**
     * True when at least one coupon of the series in the day window belongs to a session opened on
     * that same date whose caixa carries a different movement date.
     */
    public boolean verificarSohCaixaEmbolado(Session session, String serieEcf, Date data)
            throws DaoException
    {
        StringBuilder sql = new StringBuilder();

        sql.append("SELECT EXISTS(SELECT cf.* ");
        sql.append(" FROM   cupomfiscal cf ");
        // Joins;
        sql.append("  INNER JOIN sessao s ");
        sql.append("   ON ( s.id = cf.idsessao ) ");
        sql.append("  INNER JOIN caixa c ");
        sql.append("   ON ( c.id = s.idcaixa ) ");
        sql.append("  INNER JOIN pdv p ");
        sql.append("   ON ( p.id = c.idpdv ) ");
        sql.append("  INNER JOIN ecf e ");
        sql.append("   ON ( e.id = p.idecf ) ");

        sql.append(" WHERE  cf.dataabertura BETWEEN :dataInicio AND :dataFim ");
        sql.append("  AND cf.serieecf = :serieEcf  ");
        // Both date tests compare date parts only, so a session opened at 23:59 still counts as
        // that day.
        sql.append("  AND c.datamovimento <> CAST(s.abertura AS DATE)");
        sql.append("  AND CAST(cf.dataabertura AS DATE) = CAST(s.abertura AS DATE)");
        sql.append(" LIMIT 1 ); ");
        // Final;

        Date dataInicio = Util.zerarHoraMinutoSegundoData(data);
        Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataInicio);

        try
        {
            SQLQuery querySQL = session.createSQLQuery(sql.toString());
            querySQL.setString("serieEcf", serieEcf);
            querySQL.setTimestamp("dataInicio", dataInicio);
            querySQL.setTimestamp("dataFim", dataFim);

            // EXISTS always yields exactly one row, so uniqueResult is not null here; the cast
            // expects the driver to map it to Boolean.
            return (Boolean) querySQL.uniqueResult();
        }
        catch (HibernateException ex)
        {
            throw new DaoException(ex);
        }
    }

    /**
     * The movement date loses its time before use and fills both date fields, so the caixa is
     * keyed to a whole day.
     */
    public Caixa criarCaixa(Session session, Pdv pdv, Integer codigoEmpresa, Date dataMovimento)
            throws DaoException
    {
        dataMovimento = Util.zerarHoraMinutoSegundoData(dataMovimento);

        Caixa caixa = new Caixa();
        caixa.setCodigo(0);
        caixa.setData(dataMovimento);
        caixa.setDataMovimento(dataMovimento);
        caixa.setFechado(true);
        caixa.setModificado(true);
        caixa.setNumeroLoja(codigoEmpresa);
        caixa.setPdv(pdv);

        try
        {
            // save makes the caixa persistent in the given session; relacionarSessoesNovoCaixa
            // later binds caixa.getId().
            session.save(caixa);

            return caixa;
        }
        catch (HibernateException ex)
        {
            throw new DaoException(ex);
        }
    }

    /**
     * A session qualifies when it has a coupon of this ECF in the window and either opened outside
     * the window, points to a PDV other than its caixa's, or its PDV's ECF number differs from the
     * coupon series.
     */
    public List<Sessao> recuperarListaSessoesEmboladas(Session session, Date data, Ecf ecf)
            throws DaoException
    {
        StringBuilder sql = new StringBuilder();

        // DISTINCT is needed because the join yields one row per coupon, and a session usually
        // holds many.
        sql.append("SELECT DISTINCT se.* ");
        sql.append(" FROM   cupomfiscal cf ");
        // Joins;
        sql.append("  INNER JOIN sessao se ");
        sql.append("   ON cf.idsessao = se.id ");
        sql.append("  INNER JOIN caixa cx ");
        sql.append("   ON cx.id = se.idcaixa ");
        sql.append("  INNER JOIN pdv p ");
        sql.append("   ON p.id = se.idpdv ");
        sql.append("  INNER JOIN ecf e ");
        sql.append("   ON e.id = p.idecf ");
        // Condições;
        sql.append(" WHERE  cf.dataabertura BETWEEN :dataInicio AND :dataFim ");
        sql.append(" AND cf.serieecf = :serieEcf ");
        sql.append(" AND (se.abertura NOT BETWEEN :dataInicio AND :dataFim");
        sql.append("  OR se.idpdv <> cx.idpdv ");
        sql.append("  OR e.numerofabricacao <> cf.serieecf); ");
        // Final;

        try
        {
            // Uses HibernateUtil.sessaoAtual(), not the session argument, so the result is bound
            // to whichever session that helper returns.
            SQLQuery querySQL = HibernateUtil.sessaoAtual().createSQLQuery(sql.toString());
            // addEntity maps the se.* columns onto Sessao, so the list holds managed Sessao
            // objects, not raw rows.
            querySQL.addEntity(Sessao.class);

            Date dataInicio = Util.zerarHoraMinutoSegundoData(data);
            Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataInicio);

            querySQL.setString("serieEcf", ecf.getNumeroFabricacao());
            querySQL.setTimestamp("dataInicio", dataInicio);
            querySQL.setTimestamp("dataFim", dataFim);

            return querySQL.list();
        }
        catch (HibernateException ex)
        {
            throw new DaoException(ex);
        }
    }

    /**
     * Builds a closed session spanning the whole target day, from the stripped start to the
     * derived end. Store number and user are copied from the divergent session; caixa and PDV come
     * from the caller.
     */
    public Sessao replicarSessaoNovaData(Session session, Sessao sessao, Date data, Caixa caixa,
            Pdv pdv) throws DaoException
    {
        Date dataInicio = Util.zerarHoraMinutoSegundoData(data);
        Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataInicio);

        Sessao novaSessao = new Sessao();
        novaSessao.setAbertura(dataInicio);
        novaSessao.setCaixa(caixa);
        novaSessao.setCodigo(0);
        novaSessao.setFechado(true);
        novaSessao.setFechamento(dataFim);
        novaSessao.setModificado(true);
        novaSessao.setNumeroLoja(sessao.getNumeroLoja());
        novaSessao.setPdv(pdv);
        novaSessao.setUsuario(sessao.getUsuario());


        try
        {
            session.save(novaSessao);

            return novaSessao;
        }
        catch (HibernateException ex)
        {
            throw new DaoException(ex);
        }
    }

    /**
     * Associar todos os registros relativos ao Caixa que foi encontrado sessão embolada, só que
     * desta vez associando a nova sessão gerada.<br/>
     * Onde deve ser considerado os registros de elementos na data de abertura da sessão nova e os
     * elementos separados via itens inseridos.
     *
     * @throws DaoException
     */
    public void relacionarMovimentoSessao(Session session, Sessao novaSessao, Sessao sessaoAtual,
            Ecf ecf) throws DaoException
    {
        // All five UPDATEs are appended to this one builder and sent in a single executeUpdate,
        // separated by semicolons.
        StringBuilder sb = new StringBuilder();

        // itemcupomfiscal
        sb.append("UPDATE itemcupomfiscal ");
        // Items must be moved before their coupons: this subquery finds coupons through
        // cf.idsessao = :idSessaoAtual, which stops matching once the cupomfiscal update below has
        // run.
        sb.append("SET idsessao = :idNovaSessao ");
        sb.append("WHERE  idcupomfiscal IN (SELECT cf.id ");
        sb.append(" FROM   cupomfiscal cf ");
        // Joins;
        sb.append("  INNER JOIN sessao se ");
        sb.append("   ON( cf.idsessao = se.id ) ");
        sb.append("  INNER JOIN caixa cx ");
        sb.append("   ON( se.idcaixa = cx.id ) ");
        sb.append("  INNER JOIN pdv p ");
        sb.append("   ON ( p.id = cx.idpdv ) ");
        sb.append("  INNER JOIN ecf e ");
        sb.append("   ON ( e.id = p.idecf ) ");
        sb.append(" WHERE  dataabertura BETWEEN :dataInicio AND  :dataFim ");
        sb.append("  AND cf.serieecf = :serieEcf ");
        sb.append("  AND se.id = :idSessaoAtual ");
        // A coupon moves only if its caixa's movement date differs from the new session's day, the
        // session's PDV differs from the caixa's, or the PDV's ECF number differs from the coupon
        // series.
        sb.append("  AND (cx.datamovimento <> :dataMovimento");
        sb.append("   OR se.idpdv <> cx.idpdv ");
        sb.append("   OR e.numerofabricacao <> cf.serieecf)); ");
        // Final;

        // cupomfiscal
        sb.append("UPDATE cupomfiscal ");
        sb.append("SET idsessao = :idNovaSessao ");
        sb.append("WHERE  id IN (SELECT cf.id ");
        sb.append(" FROM   cupomfiscal cf ");
        // Joins;
        sb.append("  INNER JOIN sessao se ");
        sb.append("   ON( cf.idsessao = se.id ) ");
        sb.append("  INNER JOIN caixa cx ");
        sb.append("   ON( se.idcaixa = cx.id ) ");
        sb.append("  INNER JOIN pdv p ");
        sb.append("   ON ( p.id = cx.idpdv ) ");
        sb.append("  INNER JOIN ecf e ");
        sb.append("   ON ( e.id = p.idecf ) ");
        sb.append(" WHERE  dataabertura BETWEEN :dataInicio AND  :dataFim ");
        sb.append("  AND cf.serieecf = :serieEcf ");
        sb.append("  AND se.id = :idSessaoAtual ");
        sb.append("  AND (cx.datamovimento <> :dataMovimento");
        sb.append("   OR se.idpdv <> cx.idpdv ");
        sb.append("   OR e.numerofabricacao <> cf.serieecf)); ");
        // Final;

        // sangriaefetuada
        sb.append("UPDATE sangriaefetuada ");
        sb.append("SET idsessao = :idNovaSessao ");
        sb.append("WHERE  id IN (SELECT sa.id ");
        sb.append(" FROM   sangriaefetuada sa ");
        // Joins;
        sb.append("  INNER JOIN ecf e ");
        sb.append("   ON( e.id = sa.idecf ) ");
        sb.append("  INNER JOIN sessao se ");
        sb.append("   ON( sa.idsessao = se.id ) ");
        sb.append("  INNER JOIN caixa cx ");
        sb.append("   ON( se.idcaixa = cx.id ) ");
        sb.append("  INNER JOIN pdv p ");
        sb.append("   ON ( p.id = cx.idpdv ) ");
        // Sangrias are matched by their own ECF and by an emission on the new session's day, not
        // through a coupon. The last condition compares their ECF with the ECF of the caixa's PDV.
        sb.append(" WHERE  CAST(sa.datahoraemissao AS DATE) = :dataMovimento ");
        sb.append("  AND e.numerofabricacao = :serieEcf ");
        sb.append("  AND se.id = :idSessaoAtual ");
        sb.append("  AND (cx.datamovimento <> :dataMovimento ");
        sb.append("   OR se.idpdv <> cx.idpdv ");
        sb.append("   OR p.idecf <> sa.idecf)); ");
        // Final;

        // suprimento
        sb.append("UPDATE suprimento ");
        sb.append("SET idsessao = :idNovaSessao ");
        sb.append("WHERE  id IN (SELECT su.id ");
        sb.append(" FROM   suprimento su ");
        // Joins;
        sb.append("  INNER JOIN ecf e ");
        sb.append("   ON( e.id = su.idinformacoesecf ) ");
        sb.append("  INNER JOIN sessao se ");
        sb.append("   ON( su.idsessao = se.id ) ");
        sb.append("  INNER JOIN caixa cx ");
        sb.append("   ON( se.idcaixa = cx.id ) ");
        sb.append("  INNER JOIN pdv p ");
        sb.append("   ON ( p.id = cx.idpdv ) ");
        // Supplies are tied to an ECF through su.idinformacoesecf, and that column is also used in
        // the last divergence test.
        sb.append(" WHERE  CAST(datahoraemissao AS DATE) = :dataMovimento ");
        sb.append("  AND e.numerofabricacao = :serieEcf ");
        sb.append("  AND se.id = :idSessaoAtual ");
        sb.append("  AND (cx.datamovimento <> :dataMovimento ");
        sb.append("   OR se.idpdv <> cx.idpdv ");
        sb.append("   OR p.idecf <> su.idinformacoesecf)); ");
        // Final;

        // formapagamentoefetuada
        sb.append("UPDATE formapagamentoefetuada ");
        // Payments reach their session through fp.idsessao rather than through the coupon, so they
        // are still found after the cupomfiscal update has moved the coupons.
        sb.append("SET idsessao = :idNovaSessao ");
        sb.append("WHERE id IN (SELECT fp.id ");
        sb.append(" FROM formapagamentoefetuada fp ");
        // Joins;
        sb.append("  INNER JOIN cupomfiscal cf ");
        sb.append("   ON( cf.id = fp.idcupom ) ");
        sb.append("  INNER JOIN sessao se ");
        sb.append("   ON( fp.idsessao = se.id ) ");
        sb.append("  INNER JOIN caixa cx ");
        sb.append("   ON( se.idcaixa = cx.id ) ");
        sb.append("  INNER JOIN pdv p ");
        sb.append("   ON ( p.id = cx.idpdv ) ");
        sb.append("  INNER JOIN ecf e ");
        sb.append("   ON ( e.id = p.idecf ) ");
        sb.append(" WHERE  cf.dataabertura BETWEEN :dataInicio AND :dataFim ");
        sb.append(" AND cf.serieecf = :serieEcf ");
        sb.append("  AND se.id = :idSessaoAtual ");
        sb.append(" AND (cx.datamovimento <> :dataMovimento");
        sb.append("  OR se.idpdv <> cx.idpdv ");
        sb.append("  OR e.numerofabricacao <> cf.serieecf)); ");
        // Final;

        Date dataInicio = Util.zerarHoraMinutoSegundoData(novaSessao.getAbertura());
        // The window here comes from the new session's opening, not from a date argument, so
        // records are matched to the day the new session was replicated for.
        Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataInicio);

        try
        {
            SQLQuery queryAcertoSessao = session.createSQLQuery(sb.toString());
            queryAcertoSessao.setString("serieEcf", ecf.getNumeroFabricacao());
            queryAcertoSessao.setTimestamp("dataInicio", dataInicio);
            queryAcertoSessao.setTimestamp("dataFim", dataFim);
            // dataMovimento is bound with setDate, so it carries the day without time, which suits
            // the comparisons with datamovimento and the CAST(... AS DATE) values.
            queryAcertoSessao.setDate("dataMovimento", dataInicio);
            queryAcertoSessao.setInteger("idNovaSessao", novaSessao.getId());
            queryAcertoSessao.setInteger("idSessaoAtual", sessaoAtual.getId());

            // The row count is discarded. Whether a string holding several statements is accepted
            // depends on the JDBC driver.
            queryAcertoSessao.executeUpdate();
        }
        catch (HibernateException ex)
        {
            throw new DaoException(ex);
        }
    }

    /**
     * Re-points to the given caixa each session opened in the window that has a coupon of this
     * series and still diverges by movement date, PDV or ECF.
     */
    public void relacionarSessoesNovoCaixa(Session session, Caixa caixa, Ecf ecf, Date dataMovimento)
            throws DaoException
    {
        StringBuilder sql = new StringBuilder();

        sql.append("UPDATE sessao ");
        sql.append("SET    idcaixa = :idCaixa ");
        sql.append("WHERE  sessao.id IN(SELECT se.id ");
        sql.append(" FROM   cupomfiscal cf ");
        // Joins;
        sql.append("  INNER JOIN sessao se ");
        sql.append("   ON cf.idsessao = se.id ");
        sql.append("  INNER JOIN caixa cx ");
        sql.append("   ON cx.id = se.idcaixa ");
        sql.append("  INNER JOIN pdv p ");
        sql.append("   ON p.id = se.idpdv ");
        sql.append("  INNER JOIN ecf e ");
        sql.append("   ON e.id = p.idecf ");
        // Condições;
        sql.append(" WHERE  se.abertura BETWEEN :dataInicio AND :dataFim ");
        // Here the window filters the session's opening, not the coupon's date, so sessions opened
        // on another day keep their caixa even if their coupons fall in the window.
        sql.append(" AND cf.serieecf = :serieEcf ");
        sql.append(" AND (cx.datamovimento <> :dataMovimento");
        sql.append("  OR se.idpdv <> cx.idpdv ");
        sql.append("  OR e.numerofabricacao <> cf.serieecf)); ");
        // Final;

        Date dataInicio = Util.zerarHoraMinutoSegundoData(dataMovimento);
        Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataInicio);

        try
        {
            SQLQuery queryAcertoSessao = session.createSQLQuery(sql.toString());
            queryAcertoSessao.setString("serieEcf", ecf.getNumeroFabricacao());
            queryAcertoSessao.setTimestamp("dataInicio", dataInicio);
            queryAcertoSessao.setTimestamp("dataFim", dataFim);
            queryAcertoSessao.setDate("dataMovimento", dataInicio);
            // caixa must already carry an id, such as one returned from criarCaixa after its save.
            queryAcertoSessao.setInteger("idCaixa", caixa.getId());

            queryAcertoSessao.executeUpdate();
        }
        catch (HibernateException ex)
        {
            throw new DaoException(ex);
        }
    }

}
