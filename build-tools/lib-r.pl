#!/usr/bin/perl
# Writes a library's R.java: the symbols of its own R.txt, with the values that aapt gave the app.
# Usage: lib-r.pl <app R.txt> <library R.txt> <package> <output source dir>
use strict; use warnings;
my ($appR, $libR, $pkg, $out) = @ARGV;
my %val;
open(my $a, '<', $appR) or die "$appR: $!";
while (<$a>) { chomp; $val{"$2 $3"} = [$1, $4] if /^(int\[\]|int) (\w+) (\w+) (.*)$/; }
close $a;
my %types;
open(my $l, '<', $libR) or die "$libR: $!";
while (<$l>) {
  chomp; next unless /^(int\[\]|int) (\w+) (\w+) (.*)$/;
  my ($kind, $type, $name) = ($1, $2, $3);
  my $v = $val{"$type $name"};
  my $value = $v ? $v->[1] : ($kind eq 'int' ? '0' : '{ }');
  push @{$types{$type}}, $kind eq 'int' ? "public static int $name = $value;" : "public static int[] $name = $value;";
}
close $l;
(my $dir = "$out/$pkg") =~ s/\./\//g;
system('mkdir', '-p', $dir) == 0 or die;
open(my $o, '>', "$dir/R.java") or die "$dir/R.java: $!";
print $o "/* Written by build-tools/lib-r.pl from the library's R.txt and the app's ids. */\npackage $pkg;\n\npublic final class R {\n";
for my $t (sort keys %types) {
  print $o "  public static final class $t {\n";
  print $o "    $_\n" for @{$types{$t}};
  print $o "  }\n";
}
print $o "}\n";
close $o;
