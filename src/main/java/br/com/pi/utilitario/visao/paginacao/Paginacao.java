package br.com.pi.utilitario.visao.paginacao;

import br.com.pi.util.Configuracao;

/**
 * Controla o valor da página atual e informa a descrição de 
 * qual é o registro inicial.
 */
public class Paginacao {
	
	private Integer registrosPorPagina;
	private Integer paginaAtual;
	private Integer totalDePaginas;
	private Integer totalDeRegistros;
	
	/**
	 * Inicializa o controle de páginas com a página zero como 
	 * página ativa.
	 */
	public Paginacao(){
		paginaAtual = 0;
		// The page size comes from configuration, with 10 passed as the default.
		registrosPorPagina = Configuracao.getInstancia().getInteger("paginacao.numero.registros.por.pagina", 10);
	}
	
	/**
	 * Obtem a página atual, iniciando em zero. Informa o número
	 * da página atual e nunca a quantidade de páginas como no componente de paginação.
	 * @return
	 */
	public Integer getPaginaAtual() {
		return paginaAtual;
	}
	
	public Integer getTotalDeRegistros(){
		return totalDeRegistros;
	}
	
	public void setTotalDeRegistros(Integer numeroDeRegistros){
		this.totalDeRegistros = numeroDeRegistros;
	}
	
	/**
	 * Retorna o índice da última página (iniciando em zero), calculado uma única vez.
	 * @return
	 */
	public Integer getTotalDePaginas(){
		// This is computed only once, so later changes to the record count or page size do not
		// change it. totalDeRegistros must be set before the first call.
		if(totalDePaginas == null ){
			// At 10 per page: 25 records give 2 (pages 0 to 2), 30 records give 3 minus 1 = 2, and
			// 0 records give -1.
			totalDePaginas = totalDeRegistros/registrosPorPagina;
			int mod = totalDeRegistros%registrosPorPagina;
			if(mod == 0 ){
				totalDePaginas--;
			}
		}
		return totalDePaginas;
	}
	
	/**
	 * Retorna o índice do primeiro registro da página atual.
	 * @return
	 */
	public Integer getNumeroPrimeiroRegistro(){
		// The result is clamped to the total. Page 3 at 10 per page with 25 records gives 30,
		// which is returned as 25.
		Integer retorno = paginaAtual*registrosPorPagina;
		return retorno<totalDeRegistros?retorno:totalDeRegistros;
	}
	
	public void setRegistrosPorPagina(Integer registrosPorPagina) {
		this.registrosPorPagina = registrosPorPagina;
	}
	
	public Integer getRegistrosPorPagina() {
		return registrosPorPagina;
	}
	
	/**
	 * Seta a páginaAtual para o valor da última página.
	 */
	public void irParaUltimaPagina(){
		paginaAtual = getTotalDePaginas();
	}
	
	/**
	 * Se a página atual não for a última página incrementar um valor para a página.
	 * Vejam que inicialmente a página zero considera o primeiro registro, portanto 
	 * a {@link #getPaginaAtual} sempre informará um valor menor que um valor na interface
	 * gráfica os valores são adaptados para zero  um conforme a lógica. Para usuário
	 * a página atual deve ser mostrado. 
	 */
	public void irParaProximaPagina(){
		// The index never moves past the last page.
		if (paginaAtual < getTotalDePaginas()){
			paginaAtual++;
		}
	}
	
	/**
	 * Se a página atual for maior que zero retribuir um valor em paginaAtual.
	 */
	public void irParaPaginaAnterior(){
		// The index never goes below zero.
		if (paginaAtual > 0){
			paginaAtual--;
		}
	}
	
	/**
	 * Seta a página atual para zero, relembrar que o valor 1 exibido na interface 
	 * gráfica corresponde a {@link #getNumeroPrimeiroRegistro}.
	 */
	public void irParaPrimeiraPagina(){
		paginaAtual = 0;
	}
	
}
