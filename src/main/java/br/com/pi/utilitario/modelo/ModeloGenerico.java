package br.com.pi.utilitario.modelo;

import br.com.pi.utilitario.dao.Consulta;
import br.com.pi.utilitario.dao.GenericoDAO;
import br.com.pi.utilitario.dao.TipoConsulta;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.ObjetosDeDominio;
import br.com.pi.utilitario.util.HibernateUtil;

import java.util.List;

import org.hibernate.Session;

/**
 * Base model for domain objects. Every operation is delegated to objetoDao, which the subclass
 * passes in. Overloads that take a Session run on the caller's session; the rest leave session
 * handling to the DAO.
 */
public abstract class ModeloGenerico<T extends ObjetosDeDominio> {
	// Atributos
	protected GenericoDAO objetoDao = null;

	// Construtor
	protected ModeloGenerico(GenericoDAO objetoDao) {
		this.objetoDao = objetoDao;
	}

	// Métodos
	/**
	 * Atualização de 1 ou mais objetos de Modelo.
	 * 
	 * @param objetoDominio
	 * @throws DaoException
	 */
	public void atualiza(T... objetoDominio) throws DaoException {
		// Passing no objects gives the DAO an empty array.
		objetoDao.atualiza(objetoDominio);
	}

	/**
	 * Atualização de 1 objeto de Modelo.
	 * 
	 * @param objetoDominio
	 * @throws DaoException
	 */
	@SuppressWarnings("unchecked")
	public void atualiza(T objetoDominio) throws DaoException {
		// Wraps a single object in an array so it goes through the varargs version. Because T is
		// erased to ObjetosDeDominio, the array cast does not fail at runtime.
		atualiza((T[]) new ObjetosDeDominio[] { objetoDominio });
	}

	/**
	 * Atualização de 1 ou mais objetos de Modelo.
	 * 
	 * @param sessao
	 * @param objetoDominio
	 * @throws DaoException
	 */
	public void atualiza(Session sessao, T... objetoDominio) throws DaoException {
		objetoDao.atualiza(sessao, objetoDominio);
	}

	/**
	 * Atualização de 1 objeto de Modelo.
	 * 
	 * @param sessao
	 * @param objetoDominio
	 * @throws DaoException
	 */
	@SuppressWarnings("unchecked")
	public void atualiza(Session sessao, T objetoDominio) throws DaoException {
		// Same wrapping as the single-object atualiza, but keeps the caller's session.
		atualiza(sessao, (T[]) new ObjetosDeDominio[] { objetoDominio });
	}

	public void adiciona(T objetoDominio) throws DaoException {
		objetoDao.adiciona(objetoDominio);
	}

	/**
	 * Método de Adição que utiliza o parâmetro Session externo.
	 * 
	 * @param sessao
	 * @param objetoDominio
	 * @throws DaoException
	 */
	public void adiciona(Session sessao, T objetoDominio) throws DaoException {
		objetoDao.adiciona(sessao, objetoDominio);
	}

	/**
	 * Método utilizado para retornar um Objeto por meio de sua chave primária
	 * 
	 * @param id
	 * @return o Objeto encontrado. Null se nenhum objeto for encontrado
	 * @throws DaoException
	 */
	@SuppressWarnings("unchecked")
	public T getObjetoPorId(Integer id) throws DaoException {
		// Looks the object up by primary key. Only the first match is returned, and null when
		// nothing is found.
		Consulta consulta = new Consulta();
		consulta.addCriterioId(id);
		List<T> lista = objetoDao.getObjetosPorConsulta(consulta);
		if (!lista.isEmpty()) {
			return lista.get(0);
		}
		return null;
	}

	/**
	 * Método utilizado para retornar um Objeto por meio de sua chave primária Este
	 * método recebe uma Session externa.
	 * 
	 * @param sessao
	 * @param id
	 * @return o Objeto encontrado. Null se nenhum objeto for encontrado
	 * @throws DaoException
	 */
	public T getObjetoPorId(Session sessao, Integer id) throws DaoException {
		Consulta consulta = new Consulta();
		consulta.addCriterioId(id);
		List<T> lista = objetoDao.getObjetosPorConsulta(sessao, consulta);
		if (!lista.isEmpty()) {
			return lista.get(0);
		}
		return null;
	}

	/**
	 * Zerar o índice de paginaçao da lista getTodos
	 */
	public void zerarIndiceGetTodos() {
		objetoDao.zerarIndiceGetTodos();
	}

	/**
	 * Zerar o índice de paginaçao da lista de Modificados
	 */
	public void zerarIndiceGetModificados() {
		objetoDao.zerarIndiceGetModificados();
	}

	/**
	 * Método para informar o índice atual do GetTodos
	 * 
	 * @param indiceGetTodos Número indice a ser seguido
	 */
	public void setIndiceGetTodos(int indiceGetTodos) {
		objetoDao.setIndiceGetTodos(indiceGetTodos);
	}

	/**
	 * Recupera uma lista de objetos paginados
	 * 
	 * @return uma lista de objetos. Caso não seja encontrado nenhum objeto,
	 *         retorna uma lista vazia
	 * @throws DaoException
	 */
	public List<T> getTodosPaginado() throws DaoException {
		return objetoDao.getTodosPaginado();
	}

	/**
	 * The overloads below only choose between the caller's session and the DAO's, and optionally
	 * set the ordering.
	 */
	public List<T> getTodosPaginado(Session sessao) throws DaoException {
		return objetoDao.getTodosPaginado(sessao);
	}

	public List<T> getTodosPaginado(String orderBy) throws DaoException {
		return objetoDao.getTodosPaginado(orderBy);
	}

	public List<T> getTodosPaginado(Session sessao, String orderBy) throws DaoException {
		return objetoDao.getTodosPaginado(sessao, orderBy);
	}

	/**
	 * Recupera a lista completa de objetos.
	 * 
	 * @return uma lista de objetos. Caso não seja encontrado nenhum objeto,
	 *         retorna uma lista vazia
	 * @throws DaoException
	 */
	public List<T> getTodos() throws DaoException {
		return objetoDao.getTodos();
	}

	/**
	 * Recupera a lista completa de objetos.
	 * 
	 * @param camposOrdenacao Parâmetros para ordenação dos campos
	 * @return uma lista de objetos. Caso não seja encontrado nenhum objeto,
	 *         retorna uma lista vazia
	 * @throws DaoException
	 */
	public List<T> getTodos(String camposOrdenacao) throws DaoException {
		return objetoDao.getTodos(camposOrdenacao);
	}

	/**
	 * Zerar controle de modificados
	 * 
	 * @throws DaoException
	 */
	public void houveAtualizacao() throws DaoException {
		objetoDao.houveAtualizacao();
	}

	public void houveAtualizacao(Session sessao) throws DaoException {
		objetoDao.houveAtualizacao(sessao);
	}

	/**
	 * Recupera uma lista de objetos modificados no banco após a última atualização
	 * 
	 * @return uma lista de objetos. Caso não seja encontrado nenhum objeto,
	 *         retorna uma lista vazia
	 * @throws DaoException
	 */
	public List<T> getModificados() throws DaoException {
		return objetoDao.getModificados();
	}

	public List<T> getModificados(Session sessao) throws DaoException {
		return objetoDao.getModificados(sessao);
	}

	/**
	 * Paginated version of getModificados on the caller's session. The paging index is kept by the
	 * DAO and reset by zerarIndiceGetModificados.
	 */
	public List<T> getModificadosPaginado(Session sessao) throws DaoException {
		return objetoDao.getModificadosPaginado(sessao);
	}

	/**
	 * Remover um objeto do banco
	 * 
	 * @param id Chave primária
	 * @return TRUE caso o objeto seja removido com sucesso.
	 * @throws DaoException
	 */
	public boolean removeFisicamente(int id) throws DaoException {
		// The object is loaded first so the DAO receives the entity and not just the key. Returns
		// false without touching the database when no row matches.
		Consulta consulta = new Consulta();
		consulta.addCriterioId(id);
		List<T> lista = objetoDao.getObjetosPorConsulta(consulta);
		if (!lista.isEmpty()) {
			T objeto = lista.get(0);
			objetoDao.removeFisicamente(objeto);
			return true;
		}
		return false;
	}

	/**
	 * Remove fisicamente o objeto da tabela
	 * @param id
	 * @throws DaoException
	 */
	public boolean removeFisicamente(String id) throws DaoException {
		Consulta consulta = new Consulta();
		// Compares the id as text with case considered.
		consulta.addCriterio("id", id, TipoConsulta.CONSIDERAR_CASE);
		List<T> lista = objetoDao.getObjetosPorConsulta(consulta);
		if (!lista.isEmpty()) {
			@SuppressWarnings("unchecked")
			T objeto = lista.get(0);
			objetoDao.removeFisicamente(objeto);
			return true;
		}
		return false;
	}

	/**
	 * Remover um objeto do banco, apenas fazendo a inativação do objeto
	 * 
	 * @param id Chave primária
	 * @return TRUE caso o objeto seja removido com sucesso.
	 * @throws DaoException
	 */
	public boolean remove(int id) throws DaoException {
		// Same lookup as removeFisicamente, but the object goes to the DAO's remove, which the doc
		// describes as deactivation.
		Consulta consulta = new Consulta();
		consulta.addCriterioId(id);
		List<T> lista = objetoDao.getObjetosPorConsulta(consulta);
		if (!lista.isEmpty()) {
			T objeto = lista.get(0);
			objetoDao.remove(objeto);
			return true;
		}
		return false;
	}

	/**
	 * Desativar um objeto do banco
	 *
	 * @param id
	 * @throws DaoException
	 */
	public boolean remove(String id) throws DaoException {
		Consulta consulta = new Consulta();
		consulta.addCriterio("id", id, TipoConsulta.CONSIDERAR_CASE);
		List<T> lista = objetoDao.getObjetosPorConsulta(consulta);
		if (!lista.isEmpty()) {
			T objeto = lista.get(0);
			objetoDao.remove(objeto);
			return true;
		}
		return false;
	}

	public List<T> getObjetosPorCamposAproximados(String... params) throws DaoException {
		List<T> objetos = objetoDao.getObjetosPorCamposAproximados(params);
		return objetos;
	}

	public List<T> getObjetosPorCamposNumericos(String... params) throws DaoException {
		return objetoDao.getObjetosPorCamposNumericos(params);
	}

	public List<T> getObjetosPorConsulta(String... params) throws DaoException {
		return objetoDao.getObjetosPorConsulta(converterArrayConsulta(params));
	}

	/**
	 * Método para retornar a quantidade de registros relativos a consulta
	 * 
	 * @param params Lista de parâmetros do filtro da consulta
	 * @return Quantidade de registros
	 * @throws DaoException
	 */
	public Integer getNumeroDeRegistros(String... params) throws DaoException {
		// Runs on HibernateUtil's current session, not on a session supplied by the caller.
		return objetoDao.getNumeroDeRegistros(HibernateUtil.sessaoAtual(), converterArrayConsulta(params));
	}

	/**
	 * Método para retornar os objetos relativos a consulta para paginação
	 * 
	 * @param primeiroRegistro Registro inicial
	 * @param numeroDeRegistros Tamanho da consulta
	 * @param params Lista de parâmetros da filtragem da consulta
	 * @return As entidades relativas a consulta
	 * @throws DaoException
	 */
	public List<T> getObjetosPorConsulta(int primeiroRegistro, int numeroDeRegistros, String... params)
			throws DaoException {
		// primeiroRegistro is the offset of the first row and numeroDeRegistros is the page size.
		// For example, 20 and 10 ask for the third page of 10 rows.
		return objetoDao.getObjetosPorConsulta(HibernateUtil.sessaoAtual(), converterArrayConsulta(params),
				primeiroRegistro, numeroDeRegistros);
	}

	/**
	 * Converter array de String para objeto Consulta, utilizado em consultas
	 * específicas
	 * 
	 * @param params
	 * @return
	 */
	public Consulta converterArrayConsulta(String... params) {
		// Every criterion takes exactly 4 slots, so params.length must be a multiple of 4. Only
		// NUMERICO and DATA read the condition slot. An empty array produces a Consulta with no
		// criteria.
		Consulta consulta = new Consulta();

		// Cada critério ocupa 4 posições: campo, valor, tipo e condição
		for (int i = 0; i < params.length; i += 3) {
			// Condição para verificar se o TypeConsult é nulo. Caso seja, consideramos case
			// como default
			if (null == params[i + 2]) {
				// With a null type the value is compared with case considered, the same as an
				// unrecognised type.
				consulta.addCriterio(params[i], params[i + 1], TipoConsulta.CONSIDERAR_CASE);
			} else {
				switch (params[i + 2]) {
				case "STRING":
					consulta.addCriterio(params[i], params[i + 1]);
					break;
				case "NUMERICO":
					if (params.length > 3 && params[i + 3] != null) {
						consulta.addCriterioCondicao(params[i], params[i + 1], TipoConsulta.NUMERICO, params[i + 3]);
					} else {
						consulta.addCriterio(params[i], params[i + 1], TipoConsulta.NUMERICO);
					}
					break;
				case "DECIMAL":
					consulta.addCriterio(params[i], params[i + 1], TipoConsulta.DECIMAL);
					break;
				case "DATA":
					// DATA always reads the condition slot.
					consulta.addCriterioCondicao(params[i], params[i + 1], TipoConsulta.DATA, params[i + 3]);
					break;
				case "STRING_LIKE":
					consulta.addCriterio(params[i], params[i + 1], TipoConsulta.DESCONSIDERAR_CASE_LIKE);
					break;
				case "BOOLEAN":
					consulta.addCriterio(params[i], params[i + 1], TipoConsulta.BOOLEAN);
					break;
				case "NULL":
					consulta.addCriterio(params[i], params[i + 1], TipoConsulta.NULL);
					break;
				default:
					consulta.addCriterio(params[i], params[i + 1], TipoConsulta.CONSIDERAR_CASE);
					break;
				}
			}
			// This together with i += 3 moves four slots per criterion. For example, with 8 params
			// the criteria start at 0 and 4.
			i++;
		}
		return consulta;
	}

	/**
	 * Método para desativar os objetos obsoletos
	 * 
	 * @param sessao
	 */
	public void desativaObsoletos(Session sessao) {
		objetoDao.desativaObsoletos(sessao);
	}

	/**
	 * Recuperar o próximo ID para adição de elementos
	 * 
	 * @return o próximo ID válido
	 * @throws DaoException
	 */
	public int getProximoId(String chavePrimaria) throws DaoException {
		return objetoDao.getProximoId(chavePrimaria);
	}

	/**
	 * Recuperar o próximo ID para adição de elementos
	 * 
	 * @return
	 * @throws DaoException
	 */
	public int getProximoId() throws DaoException {
		// Uses "id" as the primary key column.
		return objetoDao.getProximoId("id");
	}

	public int getProximoId(Session sessao) throws DaoException {
		return objetoDao.getProximoId(sessao, "id");
	}

	/**
	 * Método para fazer consultas dinâmicas
	 * 
	 * @param consulta
	 * @return Uma lista com os resultados da busca
	 */
	public List<T> getObjetosPorConsulta(Consulta consulta) throws DaoException {
		return objetoDao.getObjetosPorConsulta(consulta);
	}

	public List<T> getObjetosPorConsulta(Session sessao, Consulta consulta) throws DaoException {
		return objetoDao.getObjetosPorConsulta(sessao, consulta);
	}

	public List<T> getObjetosPorConsulta(Session sessao, Consulta consulta, boolean considerarDesativado)
			throws DaoException {
		return objetoDao.getObjetosPorConsulta(sessao, consulta, considerarDesativado);
	}

	public boolean isNomeDuplicado(int id, String nome, boolean considerarCase) throws DaoException {
		Consulta consulta = new Consulta();
		if (considerarCase) {
			consulta.addCriterio("nome", nome, TipoConsulta.CONSIDERAR_CASE);
		} else {
			consulta.addCriterio("nome", nome, TipoConsulta.DESCONSIDERAR_CASE);
		}
		// Leaves out the record with the given id, so saving a record under its own name does not
		// count as a duplicate. For example, with id 5 and nome "A", the result is true only if a
		// record other than 5 is named "A".
		consulta.addCriterioCondicao("id", String.valueOf(id), TipoConsulta.NUMERICO, "<>");
		return (!this.getObjetosPorConsulta(consulta).isEmpty());
	}
}
