package org.cytador.ai.domain.requirement;

import org.cytador.rs07.api.Favour;

public class ZeahFavourRequirement implements Requirement {
    public final Favour.House house;
    public final float favour;

    public ZeahFavourRequirement(Favour.House house, float favour) {
        this.house = house;
        this.favour = favour;
    }

    @Override
    public String toString() {
        return String.format(decrypt(""), this.house.name(), this.favour);
    }

    public Favour.House getHouse() {
        return house;
    }

    public float getFavour() {
        return favour;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        }

        if(!(o instanceof ZeahFavourRequirement)) {
            return false;
        }
        ZeahFavourRequirement to = (ZeahFavourRequirement) o;
        return (to.house == house && to.favour == favour);
    }

    // XORs characters from the end, alternating between two keys
    public static String decrypt(String encrypted) {
        char[] decrypted = new char[encrypted.length()];
        int a = 4 << 4 ^ 1 << 1, b = (3 ^ 5) << 4 ^ 1;
        for(int i = decrypted.length - 1; i >= 0; ) {
            decrypted[i] = (char)(encrypted.charAt(i--) ^ a);
            if(i < 0) {
                break;
            }
            decrypted[i] = (char)(encrypted.charAt(i--) ^ b);
        }
        return new String(decrypted);
    }
}
