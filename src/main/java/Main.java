public class Main {

    public static void main(String[] args) {
        System.out.println(8);
        String chaine = "des";
        System.out.println(chaine);
        //- vire tout après le d inclu
        chaine = chaine.replaceAll("(?m)(?s)d.*", "plop");
        // With (?s) the dot also matches line breaks, so everything from the first "d" to the end
        // is replaced: "des" prints "plop".
        System.out.println(chaine);
    }

}
