/*
 * Loads Sessao entities by id, or by the day they opened together with the ECF serial, using
 * native SQL mapped with addEntity and HQL on the current Hibernate session. Results that come
 * back as Hibernate proxies are replaced by their underlying implementation, so callers get plain
 * Sessao objects. None of these methods catches HibernateException.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.util.Util;
import br.com.pi.utilitario.dominio.Sessao;
import br.com.pi.utilitario.util.HibernateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.proxy.HibernateProxy;

public class SessaoUsuarioDAO extends GenericoDAO<Sessao> {

    public SessaoUsuarioDAO() {
        super(Sessao.class.getSimpleName());
    }

    /**
     * Returns every session opened between the start and the end of the given day on the PDV whose
     * ECF has this serial. The inner join on caixa also drops sessions without a matching caixa
     * row. The day's end is derived from the zeroed start, so any time in dataMovimento is
     * ignored.
     */
    public List<Sessao> getSessaoUsuario(Date dataMovimento, String serieEcf) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * ");
        sql.append("FROM sessao s ");
        sql.append(" INNER JOIN caixa cx ");
        sql.append("  ON cx.id = s.idcaixa ");
        sql.append(" INNER JOIN pdv p ");
        sql.append("  ON p.id = s.idpdv ");
        sql.append(" INNER JOIN ecf e ");
        sql.append("  ON e.id = p.idecf ");
        sql.append("WHERE  s.abertura BETWEEN :abertura AND :fechamento ");
        sql.append(" AND e.numerofabricacao = :serieEcf ");

        Date dataInicio = Util.zerarHoraMinutoSegundoData(dataMovimento);
        Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(dataInicio);

        SQLQuery querySQL = HibernateUtil.sessaoAtual().createSQLQuery(sql.toString());
        querySQL.addEntity(Sessao.class);
        querySQL.setTimestamp("abertura", dataInicio);
        querySQL.setTimestamp("fechamento", dataFim);
        querySQL.setString("serieEcf", serieEcf);

        List<Sessao> listaRetorno = new ArrayList<>();
        
        List<Sessao> list = querySQL.list();
        
        // Unwraps each proxy to its implementation while keeping the query's order.
        list.stream().map((sessao) -> {
            if (sessao instanceof HibernateProxy) {
                sessao = (Sessao) ((HibernateProxy) sessao).getHibernateLazyInitializer()
                    .getImplementation();
            }
            return sessao;
        }).forEachOrdered((sessao) -> {
            listaRetorno.add(sessao);
        });

        return listaRetorno;
    }

    /**
     * Native lookup by primary key. Returns null when no row has that id, and unwraps a proxy the
     * same way as the list query.
     */
    public Sessao getSessaoPorId(int id) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * ");
        sql.append("FROM sessao s ");
        sql.append("WHERE s.id = :id");

        SQLQuery querySQL = HibernateUtil.sessaoAtual().createSQLQuery(sql.toString());
        querySQL.addEntity(Sessao.class);
        querySQL.setInteger("id", id);

        Sessao sessao = (Sessao) querySQL.uniqueResult();
        if (sessao instanceof HibernateProxy) {
            sessao = (Sessao) ((HibernateProxy) sessao).getHibernateLazyInitializer()
                .getImplementation();
        }

        return sessao;
    }

    /**
     * Unlike the other day queries, dataAbertura is used as given for the lower bound, so a time
     * in it skips sessions opened earlier that day; the upper bound is the end of that day.
     * setMaxResults(1) lets uniqueResult take one row out of several matches. Without an ORDER BY,
     * which row that is depends on the database.
     */
    public Sessao getSessaoPorData(Date dataAbertura, String serieEcf) {
        Date dataFinalDia = Util.adicionarHoraMinutoSegundoFimDiaData(dataAbertura);
        Sessao sessao;

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT s FROM Sessao s ")
            .append("INNER JOIN s.pdv p ")
            .append("INNER JOIN p.ecf e ")
            .append("WHERE s.abertura BETWEEN :dataAbertura ")
            .append("AND :dataFinalDia ")
            .append("AND e.numeroFabricacao = :serieEcf ");

        Query createQuery = HibernateUtil.sessaoAtual().createQuery(sql.toString());
        createQuery.setMaxResults(1);

        createQuery.setTimestamp("dataAbertura", dataAbertura);
        createQuery.setTimestamp("dataFinalDia", dataFinalDia);
        createQuery.setString("serieEcf", serieEcf);

        sessao = (Sessao) createQuery.uniqueResult();

        return sessao;
    }
}
