/*
 * Drives compilation of a whole bank configuration. It picks the backend from the hardware
 * description's current system, then for each network with at least one Fln bank config it
 * compiles, assembles, links and debug-exports an asmModel, and finally passes all collected
 * models to the backend's serializer in one call.
 */
package torvoVik;

import cfgModel.BankCfg;
import cfgModel.NwBankCfg;

import torvoVik.assembler.assemblerExec;
import torvoVik.export.export;
import torvoVik.model.asmModel;
import torvoVik.model.asmModelList;

import dsp.common.Calc;
import dsp.common.SystemSettings;
import dsp.common.TestOptions;

import hwDescManager.common.HwDescApi;

public class CompilerAssemblerExecuter {
	
	public static void  exec(BankCfg bankCfg, String outPath) {
		asmModelList asmModels = new asmModelList();
		CompAsmApi.getInstance().setCompAsm(HwDescApi.getInstance().getCrSystem());
		for (NwBankCfg nwBankCfg : bankCfg.getNwBankCfgList()) {
			// Networks with an empty Fln list produce no model and are left out of the serialized
			// list.
			if (nwBankCfg.getFlnBankCfgList().size() == 0)
				continue;
			Integer netId = nwBankCfg.getNetId();
			asmModel asmM = CompAsmApi.getInstance().getCompAsm().compilerApi(nwBankCfg);
			assemblerExec asmExec = new assemblerExec(asmM);
			asmM = asmExec.exec();
			CompAsmApi.getInstance().getCompAsm().linkerApi(asmM);
			// Debug output goes under outPath/debug/net<netId>; export only writes it when the
			// system is LYNX.
			export.exec(asmM, Calc.fullfile(new String[]{outPath,"debug" + SystemSettings.FILE_SEP + "net"+ netId}));
			asmModels.getAsmModelList().add(asmM);
		}
		CompAsmApi.getInstance().getCompAsm().serializeCompAsmApi(asmModels);
		TestOptions.getInstance().logger.info(SystemSettings.LINE_SEP + "Configuration Compiled Successfully");
	}
}
