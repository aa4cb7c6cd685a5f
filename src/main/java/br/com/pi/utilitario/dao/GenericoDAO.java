package br.com.pi.utilitario.dao;

import br.com.pi.util.Log;
import br.com.pi.util.Util;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.ObjetosDeDominio;
import br.com.pi.utilitario.util.Constantes;
import br.com.pi.utilitario.util.HibernateUtil;

import java.util.Calendar;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public abstract class GenericoDAO<T extends ObjetosDeDominio> {

    private String nomeTabela = null;
    private int indiceGetTodos = 0;
    private int indiceGetModificados = 0;
    private final boolean utilizarDesativado;

    protected GenericoDAO(String nomeTabela) {
        this.nomeTabela = nomeTabela;
        this.utilizarDesativado = true;
    }

    protected GenericoDAO(String nomeTabela, boolean utilizarDesativado) {
        this.nomeTabela = nomeTabela;
        this.utilizarDesativado = utilizarDesativado;
    }

    public synchronized void adiciona(T... novosObjetos) throws DaoException {
        if (novosObjetos == null) {
            Log.erro(GenericoDAO.class, "Tentativa de se cadastrar no banco de dados um objeto = null.");
            return;
        }
        Session sessao = HibernateUtil.sessaoAtual();
        // para commitar todas as alterações de uma unica vez
        Transaction transacao = sessao.beginTransaction();
        try {
            for (T objeto : novosObjetos) {
                objeto.setModificado(true);
                sessao.save(objeto);
            }
            if (transacao != null) {
                transacao.commit();
            }
        } catch (HibernateException execaoInserirItem) {
            if (transacao != null) {
                try {
                    transacao.rollback();
                } catch (HibernateException execaoRollBack) {
                    Log.erro(GenericoDAO.class,
                             "Ocorreu um erro ao tentar realizarrollback() na transação. O banco de dados podeconter dados inválidos.",
                             execaoRollBack);
                }
            }

            throw new DaoException("Ocorreu um erro ao tentar inserir um novo registro no banco de dados",
                                   execaoInserirItem);
        }
    }

    public synchronized void atualiza(T... objetosAtualizados) throws DaoException {
        if (objetosAtualizados == null) {
            Log.erro(GenericoDAO.class, "Tentativa de se atualizar no banco de dados um objeto = null.");
            return;
        }

        Session sessao = HibernateUtil.sessaoAtual();
        // para commitar todas as alterações de uma unica vez
        Transaction transacao = sessao.beginTransaction();

        try {
            for (T objeto : objetosAtualizados) {
                objeto.setModificado(true);
                sessao.saveOrUpdate(objeto);
            }
            if (transacao != null) {
                transacao.commit();
            }
        } catch (HibernateException execaoInserirItem) {
            if (transacao != null) {
                try {
                    transacao.rollback();
                } catch (HibernateException execaoRollBack) {
                    Log.erro(GenericoDAO.class,
                             "Ocorreu um erro ao tentar realizarrollback() na transação. O banco de dados podeconter dados inválidos.",
                             execaoRollBack);
                }
            }
            throw new DaoException("Ocorreu um erro ao tentar atualizar um registro no banco de dados",
                                   execaoInserirItem);
        }
    }

    public synchronized void atualiza(Session sessao, T... objetos) throws DaoException {
        if (objetos == null) {
            Log.erro(GenericoDAO.class, "Tentativa de se atualizar no banco de dados um objeto = null.");
            return;
        }
        try {
            for (T objeto : objetos) {
                objeto.setModificado(true);
                sessao.saveOrUpdate(objeto);
            }
        } catch (HibernateException excecao) {
            throw new DaoException("Ocorreu um erro ao tentar atualizar um registro no banco de dados", excecao);
        }
    }

    public synchronized void adiciona(Session sessao, T objeto) throws DaoException {
        if (objeto == null) {
            Log.info(GenericoDAO.class, "Tentativa de se atualizar no banco de dados um objeto = null.");
            return;
        }

        objeto.setModificado(true);
        try {
            sessao.save(objeto);
        } catch (HibernateException excecao) {
            throw new DaoException("Ocorreu um erro ao tentar adicionar um registro no banco de dados", excecao);
        }
    }

    public void desativaObsoletos(Session sessao) {
        StringBuilder consulta = new StringBuilder();
        consulta.append("update ");
        consulta.append(nomeTabela);
        consulta.append(" set desativado = '");
        consulta.append(Util.FORMATO_DATA_BANCO.format(Calendar.getInstance().getTime()));
        consulta.append("' where modificado = false");
        if (utilizarDesativado) {
            consulta.append(" and desativado is null");
        }

        Query query = sessao.createQuery(consulta.toString());
        query.executeUpdate();
    }

    public List<T> getTodosPaginado() throws DaoException {
        Session sessao = HibernateUtil.sessaoAtual();
        try {
            return getTodosPaginado(sessao);
        } catch (HibernateException excecao) {
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.", excecao);
        }
    }

    public List<T> getTodosPaginado(String orderBy) throws DaoException {
        return getTodosPaginado(HibernateUtil.sessaoAtual(), orderBy);
    }

    public List<T> getTodosPaginado(final Session sessao) throws DaoException {
        return getTodosPaginado(sessao, null);
    }

    @SuppressWarnings("unchecked")
    public List<T> getTodosPaginado(final Session sessao, String orderBy) throws DaoException {
        StringBuilder consulta = new StringBuilder();
        consulta.append("from ");
        consulta.append(nomeTabela);
        if (utilizarDesativado) {
            consulta.append(" where desativado is null");
        }

        // Ordenação
        if ((orderBy != null) && (orderBy.length() > 0)) {
            consulta.append(" ");
            consulta.append(orderBy);
        }

        List resultadoConsulta = null;
        try {
            resultadoConsulta = sessao.createQuery(consulta.toString())
                                      .setFirstResult(indiceGetTodos)
                                      .setMaxResults(Constantes.TAM_BUFFER_BD)
                                      .list();
        } catch (HibernateException excecao) {
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.", excecao);
        }

        indiceGetTodos += Constantes.TAM_BUFFER_BD;
        return resultadoConsulta;
    }

    @SuppressWarnings("unchecked")
    public List<T> getModificadosPaginado(final Session sessao) throws DaoException {
        StringBuilder consulta = new StringBuilder();
        consulta.append(" from ");
        consulta.append(nomeTabela);
        consulta.append(" where modificado=true");
        if (utilizarDesativado) {
            consulta.append(" and desativado is null ");
        }

        List resultadoConsulta = null;
        try {
            resultadoConsulta = sessao.createQuery(consulta.toString())
                                      .setFirstResult(indiceGetModificados)
                                      .setMaxResults(Constantes.TAM_BUFFER_BD)
                                      .list();
        } catch (HibernateException excecao) {
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.", excecao);
        }

        indiceGetModificados += Constantes.TAM_BUFFER_BD;
        return resultadoConsulta;
    }

    public List<T> getTodos() throws DaoException {
        return getTodos("");
    }

    @SuppressWarnings("unchecked")
    public List<T> getTodos(String orderBy) throws DaoException {
        Session sessao = HibernateUtil.sessaoAtual();
        StringBuilder consulta = new StringBuilder();
        consulta.append("from ");
        consulta.append(nomeTabela);
        /*
         * Usado para evitar que objetos desativados sejam tratados
         */
        if (utilizarDesativado) {
            consulta.append(" where desativado is null");
        }

        if ((orderBy != null) && (orderBy.trim().length() > 0)) {
            consulta.append(" order by ").append(orderBy);
        }
        List resultadoConsulta = null;
        try {
            resultadoConsulta = sessao.createQuery(consulta.toString()).list();
        } catch (HibernateException excecao) {
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.", excecao);
        }

        return resultadoConsulta;
    }

    public void zerarIndiceGetTodos() {
        setIndiceGetTodos(0);
    }

    public void zerarIndiceGetModificados() {
        setIndiceGetModificados(0);
    }

    public boolean setIndiceGetModificados(int indiceGetModificados) {
        if (indiceGetModificados >= 0) {
            this.indiceGetModificados = indiceGetModificados;
            return true;
        }
        return false;
    }

    public boolean setIndiceGetTodos(int indiceGetTodos) {
        if (indiceGetTodos >= 0) {
            this.indiceGetTodos = indiceGetTodos;
            return true;
        }
        return false;
    }

    /**
     * Retorna todos os objetos atualizados.
     *
     * @return uma {@linkplain List} contendo todos os objetos atualizados
     */
    public List<T> getModificados() throws DaoException {
        Session sessao = HibernateUtil.sessaoAtual();
        try {
            return getModificados(sessao);
        } catch (HibernateException excecao) {
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.", excecao);
        }
    }

    /**
     * Retorna todos os objetos atualizados.
     *
     * @return uma {@linkplain List} contendo todos os objetos atualizados
     */
    @SuppressWarnings("unchecked")
    public List<T> getModificados(final Session sessao) throws DaoException {
        StringBuilder consulta = new StringBuilder();
        consulta.append(" from ");
        consulta.append(nomeTabela).append(" where modificado=true ");
        if (utilizarDesativado) {
            consulta.append("and desativado is null ");
        }

        List resultadoConsulta = null;
        try {
            resultadoConsulta = sessao.createQuery(consulta.toString()).list();
        } catch (HibernateException excecao) {
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.", excecao);
        }
        return resultadoConsulta;
    }

    @SuppressWarnings("unchecked")
    public List<T> getObjetosPorCamposAproximados(String... parametros) throws DaoException {
        // o numero de argumentos tem que ser par.
        if (parametros.length % 2 != 0) {
            return null;
        }

        // se no arranjo existir algum objeto null não
        // efetuar a consulta.
        for (String parametro : parametros) {
            if (parametro == null) {
                return null;
            }
        }

        Session sessao = HibernateUtil.sessaoAtual();

        try {
            StringBuilder consulta = new StringBuilder();
            consulta.append("from ");
            consulta.append(nomeTabela);

            if (utilizarDesativado) {
                consulta.append(" where desativado is null");
            }

            for (int i = 0; i < parametros.length; i += 2) {
                consulta.append(i == 0 && !utilizarDesativado ? " where" : " AND");
                consulta.append(" lower(").append(parametros[i]).append(")");
                consulta.append(" like :valor").append(i);
            }

            Query query = sessao.createQuery(consulta.toString());
            // valores ligados como parâmetros da consulta
            for (int i = 0; i < parametros.length; i += 2) {
                query.setString("valor" + i, "%" + parametros[i + 1].toLowerCase() + "%");
            }
            List resultadoConsultaAtualizacao = query.list();

            return resultadoConsultaAtualizacao;

        } catch (HibernateException excecao) {
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.",
                                   excecao);
        }
    }

    /**
     * Procura o objeto, aplicando os parametros especificados como argumentos. O
     * objeto a ser encontrado tera que atender todos os argumentos informados.<br />
     * Ira retornar uma {@linkplain List} com os objetos encontrados, com os atributos
     * escolhidos.
     *
     * @param parametros - Arranjo com os parametros dispostos da seguinte
     *                   forma: nomeCampo, valorCampo.
     * @return lista contendo os objetos encontrados.
     */
    public List<T> getObjetosPorCampos(String... parametros) throws DaoException {
        return getObjetosPorCampos(false, false, parametros);
    }

    public List<T> getObjetosPorCamposNumericos(String... parametros) throws DaoException {
        return getObjetosPorCampos(true, false, parametros);
    }

    public List<T> getObjetosPorCamposNumericos(Session sessao, String... parametros) throws DaoException {
        return getObjetosPorCampos(sessao, true, false, parametros);
    }

    public List<T> getObjetosPorCamposComCase(String... parametros) throws DaoException {
        return getObjetosPorCampos(false, true, parametros);
    }

    /**
     * IMPORTANTE: Se for do tipo numérico o valor do campo terá que ser um
     * número válido, de outro modo será lançada uma {@linkplain DaoException}
     */
    private List<T> getObjetosPorCampos(boolean isNumerico, boolean caseFlag, String... parametros) throws DaoException {
        Session sessao = HibernateUtil.sessaoAtual();
        try {
            return getObjetosPorCampos(sessao, isNumerico, caseFlag, parametros);
        } catch (HibernateException excecao) {
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.", excecao);
        }
    }

    @SuppressWarnings("unchecked")
    private List<T> getObjetosPorCampos(final Session sessao, boolean isNumerico, boolean caseFlag, String... parametros) throws DaoException {

        // o numero de argumentos tem que ser par.
        if (parametros.length % 2 != 0) {
            return null;
        }

        // se no arranjo existir algum objeto null não
        // efetuar a consulta.
        for (String parametro : parametros) {
            if (parametro == null) {
                return null;
            }
        }

        try {

            StringBuilder consulta = new StringBuilder();
            consulta.append("from ").append(nomeTabela);

            if (utilizarDesativado) {
                consulta.append(" where desativado is null");
            }

            for (int i = 0; i < parametros.length; i += 2) {
                consulta.append(i == 0 && !utilizarDesativado ? " where" : " AND");

                try {
                    if (isNumerico) {
                        Double.parseDouble(parametros[i + 1]);
                        consulta.append(" ").append(parametros[i]).append("=").append(parametros[i + 1]);
                    } else if (caseFlag) {
                        // aspas simples duplicadas para não encerrar o literal
                        consulta.append(" ").append(parametros[i]).append("='").append(parametros[i + 1].replace("'", "''")).append("'");
                    } else {
                        consulta.append(" lower(").append(parametros[i]).append(")='").append(parametros[i + 1].toLowerCase().replace("'", "''")).append("'");
                    }

                } catch (NumberFormatException excecao) {
                    throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.", excecao);
                }
            }

            List resultadoConsulta = sessao.createQuery(consulta.toString()).list();
            return resultadoConsulta;

        } catch (HibernateException ex) {
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.", ex);
        }

    }

    /**
     * Efetua a consulta no banco de dados retornando os registros esperados da
     * consulta. Antes de se efetuar a consutala é montada uma query com o objeto
     * {@link Consulta}.
     *
     * @return lista contendo os objetos satisfazendo a consulta.
     */
    public List<T> getObjetosPorConsulta(final Consulta consulta) throws DaoException {
        try {
            final Session sessao = HibernateUtil.sessaoAtual();
            return getObjetosPorConsulta(sessao, consulta);
        } catch (HibernateException excecao) {
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.", excecao);
        }

    }

    /**
     * Efetua a consulta no banco de dados retornando os registros esperados da
     * consulta. Antes de se efetuar a consutala é montada uma query com o objeto
     * {@link Consulta}. Recebe a sessão que deve ser utilizada para executar a
     * consulta.
     *
     * @return lista contendo os objetos satisfazendo a consulta.
     */
    @SuppressWarnings("unchecked")
    public List<T> getObjetosPorConsulta(final Session sessao, final Consulta consulta) throws DaoException {
        try {
            final String query = montarQuery(consulta);
            final Query queryHibenate = sessao.createQuery(query);
            final List resultadoConsulta = queryHibenate.list();
            return resultadoConsulta;
        } catch (HibernateException excecao) {
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.", excecao);
        }
    }

    /**
     * Monta uma query a partir de um objeto {@link Consulta}.
     *
     * @return uma string contendo a query em HQL
     */
    private String montarQuery(final Consulta consulta) {
        final StringBuilder query = new StringBuilder();
        query.append("from ").append(nomeTabela).append(" ").append(consulta.toString());
        if (utilizarDesativado) {
            query.append(" and desativado is null");
        }
        return query.toString();
    }

    /**
     * Executa uma consulta para verificar o número de regristros que atendem a
     * especificação da consulta.
     *
     * @return um valor inteiro.
     */
    public int getNumeroDeRegistros(final Session sessao, final Consulta consulta) {
        final String query = montarQuery(consulta);
        Query queryCount = sessao.createQuery("select count(*) " + query);
        final Long count = (Long) queryCount.uniqueResult();
        return count.intValue();
    }

    /**
     * Efetua a consulta no banco de dados retornando os registros esperados da
     * consulta. Antes de se efetuar a consutala é montada uma query com o objeto
     * {@link Consulta}. Recebe a sessão que deve ser utilizada para executar a
     * consulta. Este método permite controlar o primeiro registro e a quantidade
     * máxima de registros a serem retornados, possibilitando a paginação a partir
     * de uma consulta específica.
     *
     * @param primeiroRegistro  O primeiro registro a ser retornado pela consulta. A contagem
     *                          começa a partir do ZERO.
     * @param numeroDeRegistros a quantidade máxima de registros retornados
     * @return lista contendo os objetos satisfazendo a consulta.
     */
    @SuppressWarnings("unchecked")
    public List<T> getObjetosPorConsulta(final Session sessao, final Consulta consulta, int primeiroRegistro,
                                         int numeroDeRegistros) throws DaoException {
        try {
            String query = montarQuery(consulta);

            if (!query.contains("ORDER BY")) {
                query = query.concat(" order by id");
            }

            Query queryHibenate = sessao.createQuery(query);

            queryHibenate.setFirstResult(primeiroRegistro);
            queryHibenate.setMaxResults(numeroDeRegistros);

            List resultadoConsulta = queryHibenate.list();

            return resultadoConsulta;
        } catch (HibernateException excecao) {
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.", excecao);
        }
    }

    /**
     * Efetua a consulta no banco de dados retornando os registros esperados da
     * consulta. Antes de se efetuar a consutala é montada uma query com o objeto
     * {@link Consulta}.<br />
     * Este metodo permite selecionar se os objetos desativados serao considerados
     *
     * @param registrosDesativados - se TRUE, os objetos desativados não são
     *                             retornados pela consulta
     * @return lista contendo os objetos satisfazendo a consulta.
     */
    @SuppressWarnings("unchecked")
    public List<T> getObjetosPorConsulta(final Session sessao, final Consulta consulta,
                                         boolean registrosDesativados) throws DaoException {
        try {
            StringBuilder query = new StringBuilder();
            query.append("from ").append(nomeTabela).append(" ").append(consulta.toString());
            if (registrosDesativados) {
                query.append(" and desativado is null");
            }
            List resultadoConsulta = sessao.createQuery(query.toString()).list();

            return resultadoConsulta;
        } catch (HibernateException excecao) {
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.", excecao);
        }
    }

    /**
     * Recebe objetos do tipo {@link ObjetosDeDominio} e desativa os mesmos no
     * banco de dados.
     *
     * @param objetos a serem desativados
     */
    public void remove(T... objetos) throws DaoException {
        Session sessao = HibernateUtil.sessaoAtual();
        // para commitar todas as alterações de uma única vez
        Transaction transacao = sessao.beginTransaction();

        try {
            for (T objeto : objetos) {
                objeto.setDesativado(Calendar.getInstance().getTime());
                sessao.saveOrUpdate(objeto);
            }
            if (transacao != null) {
                transacao.commit();
            }
        } catch (HibernateException ex) {
            if (transacao != null) {
                try {
                    transacao.rollback();
                } catch (HibernateException execaoRollBack) {
                    Log.erro(GenericoDAO.class,
                             "Ocorreu um erro ao tentar realizarrollback() na transação. O banco de dados podeconter dados inválidos.",
                             execaoRollBack);
                }
            }
            throw new DaoException("Erro ao tentar desativar um registro do banco de dados", ex);
        }
    }

    /**
     * Recebe objetos do tipo {@link ObjetosDeDominio} e exclui os mesmos no
     * banco de dados.
     *
     * @param objetos a serem excluídos
     */
    public void removeFisicamente(T... objetos) throws DaoException {
        Session sessao = HibernateUtil.sessaoAtual();
        // para commitar todas as alterações de uma única vez
        Transaction transacao = sessao.beginTransaction();

        try {
            for (T objeto : objetos) {
                sessao.delete(objeto);
            }
            if (transacao != null) {
                transacao.commit();
            }
        } catch (HibernateException ex) {
            if (transacao != null) {
                try {
                    transacao.rollback();
                } catch (HibernateException execaoRollBack) {
                    Log.erro(GenericoDAO.class,
                             "Ocorreu um erro ao tentar realizarrollback() na transação. O banco de dados podeconter dados inválidos.",
                             execaoRollBack);
                }
            }
            throw new DaoException("Erro ao tentar excluir um registro do banco de dados", ex);
        }
    }

    /**
     * Marca como não modificados os objetos contidos na lista de objetos.
     *
     * @param objetos os objetos que passaram por atualizações
     */
    @SuppressWarnings("unchecked")
    public void houveAtualizacao(List<ObjetosDeDominio> objetos) throws DaoException {

        Session sessao = HibernateUtil.sessaoAtual();
        // para commitar todas as alterações de uma unica vez
        Transaction transacao = sessao.beginTransaction();

        try {
            houveAtualizacao(sessao, objetos);
            if (transacao != null) {
                transacao.commit();
            }
        } catch (HibernateException excecao) {
            if (transacao != null) {
                try {
                    transacao.rollback();
                } catch (HibernateException execaoRollBack) {
                    Log.erro(GenericoDAO.class,
                             "Ocorreu um erro ao tentar realizarrollback() na transação. O banco de dados podeconter dados inválidos.",
                             execaoRollBack);
                }
            }
            throw new DaoException("Erro ao se tentar modificar um flag de modificado no banco de dados",
                                   excecao);
        }
    }

    /**
     * @param objetos lista do tipo {@link ObjetosDeDominio} contendo as entidades
     *                que serão atualizadas.
     */
    @SuppressWarnings("unchecked")
    public void houveAtualizacao(Session sessao, List<ObjetosDeDominio> objetos)
            throws DaoException {
        try {
            objetos.stream().map((objeto) -> {
                objeto.setModificado(false);
                return objeto;
            }).forEachOrdered((objeto) -> {
                sessao.update(objeto);
            });
        } catch (HibernateException excecao) {
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.", excecao);
        }
    }

    public void houveAtualizacao() throws DaoException {
        Session sessao = HibernateUtil.sessaoAtual();
        // para commitar todas as alterações de uma unica vez
        Transaction transacao = sessao.beginTransaction();

        try {
            houveAtualizacao(sessao);

            if (transacao != null) {
                transacao.commit();
            }
        } catch (HibernateException excecao) {
            if (transacao != null) {
                try {
                    transacao.rollback();
                } catch (HibernateException execaoRollback) {
                    Log.erro(GenericoDAO.class,
                            "Ocorreu um erro ao tentar realizarrollback() na transação. O banco de dados podeconter dados inválidos.",
                            execaoRollback);
                }
            }
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.",
                                   excecao);
        }
    }

    /**
     * Executa a operação de seta como não modificados todos os objetos da
     * entidade.
     */
    public void houveAtualizacao(final Session sessao) throws DaoException {
        try {
            sessao.createQuery("update " + nomeTabela + " set modificado = false").executeUpdate();
        } catch (HibernateException excecao) {
            throw new DaoException("Erro ao alterar flag de modificado de um objeto "
                                           + nomeTabela + " no banco de dados", excecao);
        }
    }

    /**
     * Recupera o código do próximo sequencial (primary key) de determinada
     * tabela.
     *
     * @return o próximo inteiro não utilizado de determinada entidade.
     */
    public int getProximoId(final String chavePrimaria) throws DaoException {
        return getProximoId(HibernateUtil.sessaoAtual(), chavePrimaria);
    }

    /**
     * Recupera o código do próximo sequencial (primary key) de determinada
     * tabela.
     *
     * @return o próximo inteiro não utilizado de determinada entidade.
     */
    public int getProximoId(final Session session, final String chavePrimaria) throws DaoException {
        try {
            StringBuilder sql = new StringBuilder("select max ");
            sql.append("(tabela.").append(chavePrimaria).append(") ");
            sql.append(" from ");
            sql.append(nomeTabela);
            sql.append(" as tabela");

            final Query select = session.createQuery(sql.toString());
            Integer id = (Integer) select.list().get(0);
            if (id == null) {
                id = 0;
            }
            return ++id;
        } catch (HibernateException ex) {
            throw new DaoException("Ocorreu um erro ao se tentar fazer uma consulta no banco de dados.", ex);
        }
    }

}
