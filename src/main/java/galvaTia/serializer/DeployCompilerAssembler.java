/*
 * Holds one shared deploy object, created on the first getInstance call, which the serializer
 * fills and writes.
 */
package galvaTia.serializer;

import cfgModel.BankCfgDeploy;

public class DeployCompilerAssembler extends BankCfgDeploy{

	private static DeployCompilerAssembler instance = null;
	
	private DeployCompilerAssembler(){}
	
	public static DeployCompilerAssembler getInstance(){
		if (instance==null)
			instance = new DeployCompilerAssembler();
		return instance;
	}

	
}
