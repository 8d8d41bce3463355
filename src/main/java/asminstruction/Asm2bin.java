package asminstruction;

public class Asm2bin {

	/**
	 * LYNX instruction word: opcode number in bits 31..25, destination in bits 24..16, source in
	 * bits 15..0, each masked to its field.
	 */
	public static Integer convertAsm2Bin(ClirHwOpcodeSet opcode, Integer dest, Integer src) {
		// The opcode comes from ordinal(), so reordering ClirHwOpcodeSet changes every encoded
		// word. Example: ordinal 2, dest 0x10 and src 5 give 0x04100005.
		return ((opcode.ordinal() & 0x7F) << 25) | ((dest & 0x1FF) << 16) | (src & 0xFFFF);
	}
}
