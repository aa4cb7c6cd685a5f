/*
 * Supplies two things for reports: the folder holding the report files, fixed once from the
 * working directory, and the display name of the default company, read through configuration.
 */
package br.com.pi.utilitario.relatorios;

import br.com.pi.util.Configuracao;
import br.com.pi.util.Log;
import br.com.pi.utilitario.controle.ControleEmpresa;
import br.com.pi.utilitario.dominio.Empresa;

import java.io.File;

public class Relatorios {

	private String caminhoRelatorio = "";

	public Relatorios() {
		// With user.dir set to /opt/app on Unix this gives /opt/app/recursos/relatorios/. The
		// trailing separator lets obterCaminhoDosRelatorios(nome) append a file name directly.
		caminhoRelatorio = System.getProperty("user.dir") + File.separatorChar + "recursos" + File.separatorChar + "relatorios" + File.separatorChar;
	}

	public String obterNomeEmpresaPadrao() {
		try {
			ControleEmpresa controleEmpresa = new ControleEmpresa();
			int codigoEmpresa = Configuracao.getInstancia().getInteger("codigo.empresa.padrao");

			Empresa empresa = controleEmpresa.getEmpresaPorId(codigoEmpresa);
			return empresa.getNomeFantasia();
		} catch (Exception ex) {
			Log.erro(this, ex);
		}
		return "Empresa";
	}

	public String obterCaminhoDosRelatorios() {
		return caminhoRelatorio;
	}

	public String obterCaminhoDosRelatorios(String nomeRelatorio) {
		return caminhoRelatorio + nomeRelatorio;
	}

}
