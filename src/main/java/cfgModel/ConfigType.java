package cfgModel;

import asminstruction.ClirHwOpcodeSet;

import controlResources.lynx.ChirOpCodeEnum;

/**
 * How a config is compiled: a plain CLIR register write, or a CHIR opcode that the CHIR assembler
 * expands.
 */
public enum ConfigType {
	/**
	 * Each constant sets exactly one of the two opcodes. isChir tests only the CHIR one, so a
	 * constant with both would count as CHIR.
	 */
	REGISTER_WRITE(ClirHwOpcodeSet.WrImm2Imm, null),
	START_FLN(null, ChirOpCodeEnum.StartFln),
	END_FLN(null, ChirOpCodeEnum.EndFln),
	ZERO_FLN(null, ChirOpCodeEnum.ZeroFln);

	private final ClirHwOpcodeSet clirOpcode;
	private final ChirOpCodeEnum chirOpcode;

	ConfigType(ClirHwOpcodeSet clirOpcode, ChirOpCodeEnum chirOpcode) {
		this.clirOpcode = clirOpcode;
		this.chirOpcode = chirOpcode;
	}

	public boolean isChir() {
		return chirOpcode != null;
	}

	public ChirOpCodeEnum getChirOpcode() {
		return chirOpcode;
	}

	public ClirHwOpcodeSet getClirOpcode() {
		return clirOpcode;
	}
}
