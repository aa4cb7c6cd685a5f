package br.com.pi.utilitario.visao.aguarde;

/**
 * Descreve um comando que será executado invocando o metodo executar, onde o sistema 
 * ficará bloqueado para entrada de dados. 
 */
public interface ComandoExecutarComAguarde {

	/**
	 * Invocado no thread iniciado pela {@link ExecutaProcessoComAguarde}, 
	 * quando o processo terminar de ser executado, o objeto JanelaAguarde
	 * será liberado.
	 */
	public void executar();
	
}
