#!/usr/bin/perl
# Rewrites one res folder in place for aapt v1 (Debian's aapt 10): inlines <macro>s, writes
# <id> as <item type="id">, drops format= from android: attrs, writes percent dimens as
# fractions and forward @id/ references as @+id/.
# Usage: fix-res.pl <res dir>
use strict; use warnings;
use File::Find;
my $res = shift;
my (@values, @other, %macro);
find(sub { push @{$File::Find::dir =~ m{/values[^/]*$} ? \@values : \@other}, $File::Find::name if /\.xml$/ }, $res);
sub slurp { local $/; open(my $f, '<', $_[0]) or die "$_[0]: $!"; my $s = <$f>; close $f; $s }
sub spit { open(my $f, '>', $_[0]) or die "$_[0]: $!"; print $f $_[1]; close $f }
for my $file (@values) { my $s = slurp($file); $macro{$1} = $2 while $s =~ /<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/sg; }
sub inline { my $s = shift; 1 while $s =~ s/\@macro\/([A-Za-z0-9_.]+)/exists $macro{$1} ? $macro{$1} : "\@macro!$1"/ge; $s =~ s/\@macro!/\@macro\//g; $s }
for my $file (@values) {
  my $s = slurp($file); my $o = $s;
  $s =~ s/<macro\s+name="[^"]+"\s*>.*?<\/macro>\s*//sg;
  $s = inline($s);
  $s =~ s/<id\s+name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
  $s =~ s/(<attr\s+name="android:[^"]+")\s+format="[^"]*"/$1/g;
  $s =~ s/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;
  $s =~ s/<dimen\s+name="([^"]+)"\s*>([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
  spit($file, $s) if $s ne $o;
}
for my $file (@other) {
  my $s = slurp($file); my $o = $s;
  $s = inline($s);
  $s =~ s/"\@id\//"\@+id\//g;
  spit($file, $s) if $s ne $o;
}
