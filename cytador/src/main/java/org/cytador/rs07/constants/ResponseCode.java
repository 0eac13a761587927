package org.cytador.rs07.constants;

public class ResponseCode {

    private static final int[] connectionErrorCodes = new int[]{
    };

    private static final int[] updateErrorCodes = new int[]{
        8, 14, 68
    };

    private static final int[] disabledErrorCodes = new int[]{
        4, 11, 18, 26
    };

    private static final int[] membersErrorCodes = new int[]{
        12, 17
    };

    public static boolean isUpdateError(int code) {
        for (int i : updateErrorCodes) {
            if (i == code) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDisabledError(int code) {
        for (int i : disabledErrorCodes) {
            if (code == i) {
                return true;
            }
        }
        return false;
    }

    public static boolean isConnectionError(int code) {
        for (int i : connectionErrorCodes) {
            if (code == i) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMembersError(int code) {
        for (int i : membersErrorCodes) {
            if (i == code) {
                return true;
            }
        }
        return false;
    }

	@Deprecated
	public static final int ACCOUNT_DISABLED = -1;



}
