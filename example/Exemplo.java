/*
 * Creates two active emitters with codes taken from the DAO and CNPJs derived from the loop index.
 * It then stores one system setting, reads both kinds back through the DAOs' listing methods and
 * prints each row.
 */
import com.evbenix.sped.dao.jpa.ConfigJPADAO;
import com.evbenix.sped.dao.jpa.EmitenteJPADAO;
import com.evbenix.sped.model.Config;
import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.enums.ConfiguracaoType;

/**
 * Registers two emitters and one setting through the DAOs, on the in-memory database of the
 * persistence unit, and prints what their listings return.
 */
public class Exemplo {

	public static void main(String[] args) throws Exception {
		EmitenteJPADAO emitenteDAO = new EmitenteJPADAO();
		String[] razoes = { "Alfa Servicos Ltda", "Beta Comercio SA" };
		for (int i = 0; i < razoes.length; i++) {
			Emitente emitente = emitenteDAO.newInstance();
			// The codigo is asked for inside the loop, just before each inserir, so the second
			// request comes after the first emitter was stored.
			emitente.setCodigo(emitenteDAO.getNextIdNumber());
			// i = 0 gives 12345678000195 and i = 1 gives 12345678010195.
			emitente.setCnpj(12345678000195L + i * 10000L);
			emitente.setRazaoSocial(razoes[i]);
			emitente.setAtivo("S");
			emitenteDAO.inserir(emitente);
		}

		ConfigJPADAO configDAO = new ConfigJPADAO();
		Config config = configDAO.newInstance();
		config.setCode("ARMAZENA_DETALHES_RPS");
		config.setValue("true");
		config.setTypeConfig(ConfiguracaoType.SISTEMA);
		configDAO.inserir(config);

		for (Emitente emitente : emitenteDAO.getEmitentesAtivos()) {
			System.out.println("Emitente " + emitente.getCodigo() + ": " + emitente.getRazaoSocial() + ", CNPJ " + emitente.getCnpj());
		}
		// No filter, starting at record 0 with a limit of 10.
		for (Config lida : configDAO.getConfigs(null, 0, 10)) {
			System.out.println("Config " + lida.getCode() + " = " + lida.getValue() + " (" + lida.getTypeConfig() + ")");
		}
	}
}
